/*
 * Shows an AdMob app-open ad when the whole process comes back to the foreground. The process
 * lifecycle observer sets Config.isForeground. After showAdIfAvailable has set Config.isAppOpen,
 * the observer shows the ad on the activity recorded by the activity callbacks. Every ad path is
 * gated on prefs: ad status "1", ad type "admob", and an app-open ad id other than "0".
 * currentActivity is only updated while no app-open ad is showing, so it keeps pointing at an app
 * screen during the ad.
 */
package com.Evrozo.AlMueaqly.devismail.activities;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.multidex.MultiDex;

import com.Evrozo.AlMueaqly.devismail.Config;
import com.Evrozo.AlMueaqly.devismail.Helper.ApplicationPrefs;
import com.Evrozo.AlMueaqly.devismail.utils.AppOpenAdManager;
import com.solodroid.ads.sdk.format.AppOpenAdMob;
import com.solodroid.ads.sdk.util.OnShowAdCompleteListener;

public class MyApplication extends Application {

    private AppOpenAdManager appOpenAdManager;
    private ApplicationPrefs applicationPrefs;
    private AppOpenAdMob appOpenAdMob;
    Activity currentActivity;

    /**
     * ProcessLifecycleOwner sends onStart when the process's first activity starts and onStop
     * after the last one stops. These are app-wide events, not per-screen ones.
     */
    LifecycleObserver lifecycleObserver = new DefaultLifecycleObserver() {
        @Override
        public void onStart(@NonNull LifecycleOwner owner) {
            DefaultLifecycleObserver.super.onStart(owner);
            Config.isForeground = true;

            // Nothing is shown here until showAdIfAvailable has set Config.isAppOpen.
            if (Config.isAppOpen) {
                if (applicationPrefs.getAdStatus().equals("1")) {
                    switch (applicationPrefs.getAdType()) {
                        case "admob":
                            if (!applicationPrefs.getAdMobAppOpenAdId().equals("0")) {
                                // No ad is shown over an activity that was opened with a
                                // "unique_id" extra.
                                if (!currentActivity.getIntent().hasExtra("unique_id")) {
                                    appOpenAdMob.showAdIfAvailable(currentActivity, applicationPrefs.getAdMobAppOpenAdId());
                                }
                            }
                            break;
                    }
                }
            }
        }

        @Override
        public void onStop(@NonNull LifecycleOwner owner) {
            DefaultLifecycleObserver.super.onStop(owner);
            Config.isForeground = false;
            // isPausedFromClick is reset whenever the app goes to the background.
            Config.isPausedFromClick = false;
        }
    };

    Application.ActivityLifecycleCallbacks activityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {
            // The same prefs gate as the ad paths decides whether currentActivity is tracked at
            // all.
            if (applicationPrefs.getAdStatus().equals("1")) {
                switch (applicationPrefs.getAdType()) {
                    case "admob":
                        if (!applicationPrefs.getAdMobAppOpenAdId().equals("0")) {
                            if (!appOpenAdMob.isShowingAd) {
                                currentActivity = activity;
                            }
                        }
                        break;
                }
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }

    };

    @Override
    public void onCreate() {
        super.onCreate();
        // The prefs and appOpenAdMob are created before the observer and callbacks are registered,
        // because both read them.
        appOpenAdManager = new AppOpenAdManager.Builder(this).build();
        applicationPrefs = new ApplicationPrefs(getApplicationContext());
        appOpenAdMob = new AppOpenAdMob();
        ProcessLifecycleOwner.get().getLifecycle().addObserver(lifecycleObserver);
        registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs in attachBaseContext, before onCreate, so classes in secondary dex files can be
        // loaded from the start.
        MultiDex.install(this);
    }

    public AppOpenAdManager getAppOpenAdManager() {
        return appOpenAdManager;
    }

    /**
     * Asks the SDK to show the ad and passes the listener through. It then sets Config.isAppOpen,
     * which enables the foreground-return path in the observer. If any gate fails, nothing is
     * called, including the listener.
     */
    public void showAdIfAvailable(
            @NonNull final Activity activity,
            @NonNull OnShowAdCompleteListener onShowAdCompleteListener) {
        if (applicationPrefs.getAdStatus().equals("1")) {
            switch (applicationPrefs.getAdType()) {
                case "admob":
                    if (!applicationPrefs.getAdMobAppOpenAdId().equals("0")) {
                        appOpenAdMob.showAdIfAvailable(activity, applicationPrefs.getAdMobAppOpenAdId(), onShowAdCompleteListener);

                        Config.isAppOpen = true;
                    }
                    break;
            }
        }
    }

}
