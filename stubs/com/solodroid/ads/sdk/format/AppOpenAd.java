/*
 * Stand-in for the ad SDK, which is an ad service and is not rebuilt here: no ad network is
 * reachable, so it keeps the settings it is given and has no ad to show.
 */
package com.solodroid.ads.sdk.format;

import android.app.Activity;

import com.solodroid.ads.sdk.util.OnShowAdCompleteListener;

public class AppOpenAd {

    public static class Builder extends AdSettings<Builder> {

        public Builder(Activity activity) {
        }

        public Builder setAdMobAppOpenId(String id) {
            return keep("adMobAppOpenId", id);
        }

        public Builder setAdManagerAppOpenId(String id) {
            return keep("adManagerAppOpenId", id);
        }

        public Builder setApplovinAppOpenId(String id) {
            return keep("applovinAppOpenId", id);
        }

        public Builder setWortiseAppOpenId(String id) {
            return keep("wortiseAppOpenId", id);
        }

        public void build() {
        }

        /**
         * No ad loads, so the caller is told at once that the ad is done.
         */
        public void build(OnShowAdCompleteListener listener) {
            listener.onShowAdComplete();
        }

        public void show() {
        }

        public void destroyOpenAd() {
        }
    }
}
