/*
 * Covers the start through Splash and the update screen, using the helpers AppTest provides. Each
 * case sets the network state or Config.JSON_URL, starts an activity, waits, then reads the
 * outcome from the next started activity, the stored preferences or the latest toast.
 * Config.JSON_URL and Utils.FILE_OFFLINE are static, so the case that swaps the bundled file name
 * restores it in finally.
 */
package com.Evrozo.AlMueaqly.devismail;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.Evrozo.AlMueaqly.devismail.Helper.ApplicationPrefs;
import com.Evrozo.AlMueaqly.devismail.Helper.Utils;
import com.Evrozo.AlMueaqly.devismail.activities.Home;
import com.Evrozo.AlMueaqly.devismail.activities.Splash;
import com.Evrozo.AlMueaqly.devismail.activities.UpdateActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start (Splash, ConnectionHelper) and the forced update (UpdateActivity).
 */
public class StartTest extends AppTest {

    /**
     * Both the tests and the screens under test read and write these stored settings, so a test
     * can seed a value before a start or check it after one.
     */
    private final ApplicationPrefs prefs = new ApplicationPrefs(context);

    /**
     * getNextStartedActivity removes the intent it returns, so a second call gives null unless
     * another start happened. The tests use this to check that a screen opens only once.
     */
    private String nextScreen(Splash splash) {
        Intent next = shadowOf(splash).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void withoutNetworkTheBundledSettingsAreStoredAndHomeOpensAboutTwoSecondsLater() throws Exception {
        // With no active network, Splash takes the bundled settings path.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Splash splash = start(Splash.class);
        waitFor(() -> prefs.getRateTime() == 60);
        Thread.sleep(200);
        // Once the bundled settings are stored, nothing has started after 200 ms of real time plus
        // 1800 ms of looper time. After 400 ms more (2200 ms in all), Home has started.
        idle(1800);
        assertNull(nextScreen(splash));
        idle(400);
        assertEquals(Home.class.getName(), nextScreen(splash));
        assertTrue(splash.isFinishing());
        assertEquals("https://quran-site.example/", prefs.getWEBUrl());
        assertEquals("0", prefs.getAdStatus());
        assertFalse(Config.isAppOpen);
    }

    @Test
    public void aBundledCopyThatFailsToParseOpensHomeOnce() throws Exception {
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        String bundled = Utils.FILE_OFFLINE;
        // The bundled settings now point at another asset, so parsing them fails.
        Utils.FILE_OFFLINE = "001.mp3";
        try {
            Splash splash = start(Splash.class);
            // peekNextStartedActivity does not remove the intent, so nextScreen can still read it
            // on the next line.
            waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
            assertEquals(Home.class.getName(), nextScreen(splash));
            // A further 2500 ms must bring no second start.
            idle(2500);
            assertNull(nextScreen(splash));
        } finally {
            Utils.FILE_OFFLINE = bundled;
        }
    }

    @Test
    public void remoteSettingsAreStoredAndSplashGoesOnEvenWithAppOpenAdsOn() throws Exception {
        Config.JSON_URL = serve(200, settings(false, "ad_status", "1", "admob_app_open_ad_unit_id", "app-open-id", "webUrl", "https://other.example/"));
        Splash splash = start(Splash.class);
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertEquals(Home.class.getName(), nextScreen(splash));
        assertEquals("1", prefs.getAdStatus());
        assertEquals("app-open-id", prefs.getAdMobAppOpenAdId());
        assertEquals("https://other.example/", prefs.getWEBUrl());
    }

    @Test
    public void aRedirectStoresTheLinkOpensTheUpdateScreenAndClosesTheSplash() throws Exception {
        Config.JSON_URL = serve(200, settings(true));
        Splash splash = start(Splash.class);
        waitFor(splash::isFinishing);
        assertEquals(UpdateActivity.class.getName(), nextScreen(splash));
        // In the redirect case the rate time stays 0, where the bundled case stores 60.
        assertEquals("https://store.example/update", prefs.getDeepLink());
        assertEquals(0, prefs.getRateTime());
    }

    @Test
    public void anAnswerOtherThan200OrNoAnswerFallsBackToTheCachedCopyOfTheLastGoodOne() throws Exception {
        Config.JSON_URL = serve(200, settings(false, "webUrl", "https://cached.example/"));
        Splash first = start(Splash.class);
        waitFor(() -> prefs.getWEBUrl().equals("https://cached.example/"));
        waitFor(() -> shadowOf(first).peekNextStartedActivity() != null);
        // Clearing the URL before each later run means the assertion can only pass if the cached
        // copy was written back.
        prefs.setWEBUrl("");
        // The second run gets a 500 answer. The third run, after the server is stopped, gets no
        // answer at all.
        serve(500, new byte[0]);
        Splash second = start(Splash.class);
        waitFor(() -> shadowOf(second).peekNextStartedActivity() != null);
        assertEquals("https://cached.example/", prefs.getWEBUrl());

        prefs.setWEBUrl("");
        server.stop(0);
        server = null;
        Splash third = start(Splash.class);
        waitFor(() -> shadowOf(third).peekNextStartedActivity() != null);
        assertEquals("https://cached.example/", prefs.getWEBUrl());
    }

    @Test
    public void updateOpensTheStoredLinkOrToastsAndCloseFinishes() throws Exception {
        prefs.setDeepLink("https://store.example/update");
        UpdateActivity update = start(UpdateActivity.class);
        assertEquals("تحديث جديد", ((TextView) update.findViewById(R.id.toolbar_title)).getText().toString());
        // No handler is installed yet, so the click starts nothing and shows the toast instead.
        update.findViewById(R.id.update).performClick();
        assertNull(shadowOf(update).getNextStartedActivity());
        assertEquals("There is no app available", ShadowToast.getTextOfLatestToast());

        // Registering an https VIEW handler lets the same click start an intent carrying the
        // stored link.
        installHandler("org.example.browser", Intent.ACTION_VIEW, "https", null);
        update.findViewById(R.id.update).performClick();
        assertEquals("https://store.example/update", shadowOf(update).getNextStartedActivity().getDataString());

        update.findViewById(R.id.close).performClick();
        assertTrue(update.isFinishing());
    }

    @Test
    public void updateDoesNothingWithAnEmptyLink() {
        // No link is stored in this test, so the click neither starts an activity nor shows a
        // toast.
        UpdateActivity update = start(UpdateActivity.class);
        update.findViewById(R.id.update).performClick();
        assertNull(shadowOf(update).getNextStartedActivity());
        assertNull(ShadowToast.getLatestToast());
    }
}
