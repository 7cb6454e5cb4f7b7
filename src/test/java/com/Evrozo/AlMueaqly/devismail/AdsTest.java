package com.Evrozo.AlMueaqly.devismail;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.Evrozo.AlMueaqly.devismail.Helper.ApplicationPrefs;
import com.Evrozo.AlMueaqly.devismail.activities.Home;
import com.Evrozo.AlMueaqly.devismail.activities.MyApplication;
import com.Evrozo.AlMueaqly.devismail.activities.Splash;
import com.Evrozo.AlMueaqly.devismail.utils.AdsManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The ads: MyApplication's app-open rule and foreground tracking, and AdsManager's calls.
 */
public class AdsTest extends AppTest {

    private void storeAppOpenAds() {
        ApplicationPrefs prefs = new ApplicationPrefs(context);
        prefs.saveAds("1");
        prefs.saveAds1("admob");
        prefs.saveAds32("app-open-id");
    }

    @Test
    public void withAppOpenAdsOnTheAppStartsAndSplashReachesHome() throws Exception {
        storeAppOpenAds();
        Config.JSON_URLL = serve(200, settings(false, "ad_status", "1", "admob_app_open_ad_unit_id", "app-open-id"));
        Splash splash = start(Splash.class);
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertTrue(follow(splash) instanceof Home);
    }

    @Test
    public void myApplicationFollowsTheForegroundAndShowsTheAppOpenAdUnderTheRule() {
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        storeAppOpenAds();
        Config.isForeground = false;
        ActivityController<Home> home = Robolectric.buildActivity(Home.class).setup();
        assertTrue(Config.isForeground);

        boolean[] done = {false};
        ((MyApplication) context).showAdIfAvailable(home.get(), () -> done[0] = true);
        assertTrue(done[0]);
        assertTrue(Config.isAppOpen);
        // The host keeps every earlier test's application observing the one process lifecycle.
        Config.isAppOpen = false;

        Config.isPausedFromClick = true;
        home.pause().stop();
        idle(1000);
        assertFalse(Config.isForeground);
        assertFalse(Config.isPausedFromClick);
        home.start().resume();
        assertTrue(Config.isForeground);
    }

    @Test
    public void anAppOpenAdLoadWithThePlacementOffCompletesAtOnce() {
        Home home = start(Home.class);
        boolean[] done = {false};
        new AdsManager(home).loadAppOpenAd(false, () -> done[0] = true);
        assertTrue(done[0]);
        assertEquals("0", new ApplicationPrefs(context).getAdStatus());
    }
}
