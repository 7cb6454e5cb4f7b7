package com.Evrozo.AlMueaqly.devismail;

import android.content.Intent;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.Evrozo.AlMueaqly.devismail.Helper.ApplicationPrefs;
import com.Evrozo.AlMueaqly.devismail.activities.Home;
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
 * The ads: Splash's app-open request, MyApplication's rule and foreground tracking, and AdsManager's calls.
 */
public class AdsTest extends AppTest {

    private void storeAppOpenAds() {
        ApplicationPrefs prefs = new ApplicationPrefs(context);
        prefs.saveAds("1");
        prefs.saveAds1("admob");
        prefs.saveAds32("app-open-id");
    }

    @Test
    public void splashReachesHomeWithAppOpenAdsOnAndMyApplicationThenShowsThemOnReturnToTheForeground() throws Exception {
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        storeAppOpenAds();
        Config.JSON_URLL = serve(200, settings(false, "ad_status", "1", "admob_app_open_ad_unit_id", "app-open-id"));
        ActivityController<Splash> splash = Robolectric.buildActivity(Splash.class).setup();
        waitFor(() -> shadowOf(splash.get()).peekNextStartedActivity() != null);
        assertTrue(Config.isAppOpen);
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(Home.class.getName(), next.getComponent().getClassName());
        ActivityController<Home> home = Robolectric.buildActivity(Home.class, next).setup();
        splash.pause().stop().destroy();
        assertTrue(Config.isForeground);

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
    public void anAppOpenAdLoadWithThePlacementOffCompletesAtOnce() {
        Home home = start(Home.class);
        boolean[] done = {false};
        new AdsManager(home).loadAppOpenAd(false, () -> done[0] = true);
        assertTrue(done[0]);
        assertEquals("0", new ApplicationPrefs(context).getAdStatus());
    }
}
