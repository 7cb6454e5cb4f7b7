/*
 * Checks app-open ads end to end under Robolectric. AppTest's local server hands Splash settings
 * with ad_status "1" and an app-open unit id, then the test follows Splash into Home. It also
 * drives the process lifecycle to check MyApplication's foreground flags, swaps in a fake ad to
 * control when dismissal happens, and calls AdsManager directly.
 */
package com.Evrozo.AlMueaqly.devismail;

import android.app.Activity;
import android.content.Intent;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.Evrozo.AlMueaqly.devismail.Helper.ApplicationPrefs;
import com.Evrozo.AlMueaqly.devismail.activities.Home;
import com.Evrozo.AlMueaqly.devismail.activities.MyApplication;
import com.Evrozo.AlMueaqly.devismail.activities.Splash;
import com.Evrozo.AlMueaqly.devismail.utils.AdsManager;
import com.solodroid.ads.sdk.format.AppOpenAdMob;
import com.solodroid.ads.sdk.util.OnShowAdCompleteListener;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The ads: Splash's app-open request, MyApplication's rule and foreground tracking, and AdsManager's calls.
 */
public class AdsTest extends AppTest {

    /**
     * These stored values let MyApplication see app-open ads as switched on before Splash even
     * fetches its settings.
     */
    private void storeAppOpenAds() {
        ApplicationPrefs prefs = new ApplicationPrefs(context);
        prefs.saveAdStatus("1");
        prefs.saveAdType("admob");
        prefs.saveAdMobAppOpenAdId("app-open-id");
    }

    @Test
    public void splashReachesHomeWithAppOpenAdsOnAndMyApplicationThenShowsThemOnReturnToTheForeground() throws Exception {
        // Without this initializer ProcessLifecycleOwner sends no process start or stop events, so
        // MyApplication's observer would never set isForeground.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        storeAppOpenAds();
        Config.JSON_URL = serve(200, settings(false, "ad_status", "1", "admob_app_open_ad_unit_id", "app-open-id"));
        ActivityController<Splash> splash = Robolectric.buildActivity(Splash.class).setup();
        waitFor(() -> shadowOf(splash.get()).peekNextStartedActivity() != null);
        assertTrue(Config.isAppOpen);
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(Home.class.getName(), next.getComponent().getClassName());
        ActivityController<Home> home = Robolectric.buildActivity(Home.class, next).setup();
        // Splash is torn down only after Home has started, so the process never counts as
        // backgrounded in between.
        splash.pause().stop().destroy();
        assertTrue(Config.isForeground);

        // Stopping the last screen moves the process to the background once
        // ProcessLifecycleOwner's short delay has passed, which is why the test idles for 1000 ms.
        // The observer then clears both isForeground and the click flag.
        Config.isPausedFromClick = true;
        home.pause().stop();
        idle(1000);
        assertFalse(Config.isForeground);
        assertFalse(Config.isPausedFromClick);
        home.start().resume();
        assertTrue(Config.isForeground);
        assertTrue(Config.isAppOpen);
    }

    @Test
    public void anAppOpenAdDismissedAfterTheTimerHasOpenedHomeDoesNotOpenItAgain() throws Exception {
        Config.JSON_URL = serve(200, settings(false, "ad_status", "1", "admob_app_open_ad_unit_id", "app-open-id"));
        OnShowAdCompleteListener[] dismissal = {null};
        // MyApplication's private ad is replaced with a fake that only keeps the listener, so the
        // ad stays up until the test calls onShowAdComplete.
        Field ad = MyApplication.class.getDeclaredField("appOpenAdMob");
        ad.setAccessible(true);
        // An ad that stays up until the test dismisses it.
        ad.set(context, new AppOpenAdMob() {
            @Override
            public void showAdIfAvailable(Activity activity, String adUnitId, OnShowAdCompleteListener listener) {
                dismissal[0] = listener;
            }
        });
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertEquals(Home.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // The ad is dismissed after Splash's timer has already opened Home, and the extra 2500 ms
        // gives any late navigation the chance to start a second Home, which must not happen.
        dismissal[0].onShowAdComplete();
        idle(2500);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void anAppOpenAdLoadWithThePlacementOffCompletesAtOnce() {
        Home home = start(Home.class);
        boolean[] done = {false};
        // With the placement off, the completion runs at once, before loadAppOpenAd returns.
        new AdsManager(home).loadAppOpenAd(false, () -> done[0] = true);
        assertTrue(done[0]);
        assertEquals("0", new ApplicationPrefs(context).getAdStatus());
    }
}
