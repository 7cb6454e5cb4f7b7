/*
 * Stand-in for the ad SDK, which is an ad service and is not rebuilt here: no ad network is
 * reachable, so it keeps the settings it is given and has no ad to show.
 */
package com.solodroid.ads.sdk.format;

import android.app.Activity;

import com.solodroid.ads.sdk.util.OnShowAdCompleteListener;

public class AppOpenAdMob {

    /**
     * Never true: no ad is ever shown.
     */
    public boolean isShowingAd = false;

    /**
     * No ad network is reachable, so no ad is ever loaded.
     */
    public boolean isAdAvailable() {
        return false;
    }

    public void showAdIfAvailable(Activity activity, String adUnitId) {
    }

    /**
     * With no ad to show, the caller is told at once that the ad is done.
     */
    public void showAdIfAvailable(Activity activity, String adUnitId, OnShowAdCompleteListener listener) {
        listener.onShowAdComplete();
    }
}
