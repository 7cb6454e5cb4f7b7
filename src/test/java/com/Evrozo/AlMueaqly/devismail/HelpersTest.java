/*
 * Tests Utils' time formatting and its delayed posting, PrefSettings' storage key, and the layout
 * each native ad style inflates.
 */
package com.Evrozo.AlMueaqly.devismail;

import android.os.Looper;
import android.widget.LinearLayout;

import com.Evrozo.AlMueaqly.devismail.Helper.PrefSettings;
import com.Evrozo.AlMueaqly.devismail.Helper.Utils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * The helpers' rules the jobs rest on.
 */
public class HelpersTest extends AppTest {

    @Test
    public void formatSecondsPadsEachPartAndDoesNotWrapHours() {
        // 3725 s is 1 h, 2 min and 5 s, giving "01:02:05". 360000 s is 100 h, and the hours are
        // not wrapped at 24.
        assertEquals("01:02:05", Utils.formatSeconds(3725));
        assertEquals("00:00:59", Utils.formatSeconds(59));
        assertEquals("100:00:00", Utils.formatSeconds(360000));
    }

    @Test
    public void postDelayedRunsOnTheMainThreadAfterTheDelay() throws Exception {
        Thread[] ranOn = {null};
        // The task is posted from a worker thread with a 300 ms delay. After 200 ms of main looper
        // time nothing has run, and after 400 ms it has run on the main thread.
        Thread worker = new Thread(() -> Utils.postDelayed(() -> ranOn[0] = Thread.currentThread(), 300));
        worker.start();
        worker.join();
        idle(200);
        assertNull(ranOn[0]);
        idle(200);
        assertEquals(Looper.getMainLooper().getThread(), ranOn[0]);
    }

    @Test
    public void prefSettingsKeysOnTheJoinedStringsAndTheNumber() {
        PrefSettings settings = new PrefSettings(context);
        assertEquals(-1, settings.getAudioRewardVideo("a", "b", "c", "d", "e", "f", "g", 3));
        settings.setAudioRewardVideo("a", "b", "c", "d", "e", "f", "g", 3);
        // The key joins the strings and the number, so "ab" followed by "" gives the same key as
        // "a" followed by "b" and finds 3. Changing the number to 4 finds nothing and returns -1.
        assertEquals(3, settings.getAudioRewardVideo("ab", "", "c", "d", "e", "f", "g", 3));
        assertEquals(-1, settings.getAudioRewardVideo("a", "b", "c", "d", "e", "f", "g", 4));
    }

    @Test
    public void nativeAdStylesInflateTheirLayouts() {
        String[] styles = {"small", "medium", "radio"};
        // The expected ids pair up with the styles by index, and each is checked against the first
        // child the style adds to the holder.
        int[] layouts = {R.id.native_ad_radio, R.id.native_ad_news, R.id.native_ad_medium};
        for (int i = 0; i < styles.length; i++) {
            LinearLayout holder = new LinearLayout(context);
            Utils.setNativeAdStyle(context, holder, styles[i]);
            assertEquals(layouts[i], holder.getChildAt(0).getId());
        }
    }
}
