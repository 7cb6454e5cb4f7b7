/*
 * Remembers the most recently resumed activity through lifecycle callbacks, which are registered
 * on MyApplication when the object is built. showAdIfAvailable hands that activity to
 * MyApplication. The context given to the Builder must have MyApplication as its application
 * context, because the cast fails otherwise.
 */
package com.Evrozo.AlMueaqly.devismail.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.Evrozo.AlMueaqly.devismail.activities.MyApplication;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Hands an app-open ad request on to MyApplication with the activity in front, and reports the
 * callback dismissed once the ad is done.
 */
public class AppOpenAdManager implements Application.ActivityLifecycleCallbacks {

    private final MyApplication application;
    private Activity currentActivity;

    private AppOpenAdManager(Context context) {
        application = (MyApplication) context.getApplicationContext();
        application.registerActivityLifecycleCallbacks(this);
    }

    public void showAdIfAvailable(FullScreenContentCallback callback) {
        // currentActivity is null until some activity resumes, or after it is destroyed. The
        // caller's callback only receives onAdDismissedFullScreenContent, which runs as
        // MyApplication's completion.
        application.showAdIfAvailable(currentActivity, callback::onAdDismissedFullScreenContent);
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
        // The field is cleared only if the destroyed activity is the one remembered. A late
        // destroy of an older screen therefore leaves the newer screen in place.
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
