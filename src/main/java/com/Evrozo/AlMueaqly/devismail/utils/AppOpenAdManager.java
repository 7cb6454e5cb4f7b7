package com.Evrozo.AlMueaqly.devismail.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.Evrozo.AlMueaqly.devismail.Helper.ApplicationPrefs;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.solodroid.ads.sdk.format.AppOpenAdMob;

/**
 * Shows a loaded app-open ad over the activity in front and reports it shown, then dismissed.
 * With no ad loaded it shows nothing and reports nothing.
 */
public class AppOpenAdManager implements Application.ActivityLifecycleCallbacks {

    private final AppOpenAdMob appOpenAdMob = new AppOpenAdMob();
    private final ApplicationPrefs applicationPrefs;
    private Activity currentActivity;

    private AppOpenAdManager(Context context) {
        applicationPrefs = new ApplicationPrefs(context);
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(this);
    }

    public void showAdIfAvailable(FullScreenContentCallback callback) {
        if (appOpenAdMob.isShowingAd || !appOpenAdMob.isAdAvailable() || currentActivity == null) {
            return;
        }
        callback.onAdShowedFullScreenContent();
        appOpenAdMob.showAdIfAvailable(currentActivity, applicationPrefs.getAdMobAppOpenAdId(), callback::onAdDismissedFullScreenContent);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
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
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }

    public static class Builder {

        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public AppOpenAdManager build() {
            return new AppOpenAdManager(context);
        }
    }
}
