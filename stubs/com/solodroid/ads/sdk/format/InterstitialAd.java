/*
 * Stand-in for the ad SDK, which is an ad service and is not rebuilt here: no ad network is
 * reachable, so it keeps the settings it is given and has no ad to show.
 */
package com.solodroid.ads.sdk.format;

import android.app.Activity;

import com.solodroid.ads.sdk.util.OnInterstitialAdDismissedListener;
import com.solodroid.ads.sdk.util.OnInterstitialAdShowedListener;

public class InterstitialAd {

    public static class Builder extends AdSettings<Builder> {

        public Builder(Activity activity) {
        }

        public Builder setAdMobInterstitialId(String id) {
            return keep("adMobInterstitialId", id);
        }

        public Builder setGoogleAdManagerInterstitialId(String id) {
            return keep("googleAdManagerInterstitialId", id);
        }

        public Builder setFanInterstitialId(String id) {
            return keep("fanInterstitialId", id);
        }

        public Builder setUnityInterstitialId(String id) {
            return keep("unityInterstitialId", id);
        }

        public Builder setAppLovinInterstitialId(String id) {
            return keep("appLovinInterstitialId", id);
        }

        public Builder setAppLovinInterstitialZoneId(String id) {
            return keep("appLovinInterstitialZoneId", id);
        }

        public Builder setIronSourceInterstitialId(String id) {
            return keep("ironSourceInterstitialId", id);
        }

        public Builder setWortiseInterstitialId(String id) {
            return keep("wortiseInterstitialId", id);
        }

        public Builder setInterval(int interval) {
            return keep("interval", interval);
        }

        public void build() {
        }

        /**
         * No ad loads, so the caller is told at once that the ad is dismissed.
         */
        public void build(OnInterstitialAdDismissedListener listener) {
            listener.onInterstitialAdDismissed();
        }

        public void show() {
        }

        /**
         * Nothing is shown, so only the dismissal is reported, at once.
         */
        public void show(OnInterstitialAdShowedListener showed, OnInterstitialAdDismissedListener dismissed) {
            dismissed.onInterstitialAdDismissed();
        }
    }
}
