/*
 * Stand-in for the ad SDK, which is an ad service and is not rebuilt here: no ad network is
 * reachable, so it keeps the settings it is given and has no ad to show.
 */
package com.solodroid.ads.sdk.format;

import android.app.Activity;

public class BannerAd {

    public static class Builder extends AdSettings<Builder> {

        public Builder(Activity activity) {
        }

        public Builder setAdMobBannerId(String id) {
            return keep("adMobBannerId", id);
        }

        public Builder setGoogleAdManagerBannerId(String id) {
            return keep("googleAdManagerBannerId", id);
        }

        public Builder setFanBannerId(String id) {
            return keep("fanBannerId", id);
        }

        public Builder setUnityBannerId(String id) {
            return keep("unityBannerId", id);
        }

        public Builder setAppLovinBannerId(String id) {
            return keep("appLovinBannerId", id);
        }

        public Builder setAppLovinBannerZoneId(String id) {
            return keep("appLovinBannerZoneId", id);
        }

        public Builder setIronSourceBannerId(String id) {
            return keep("ironSourceBannerId", id);
        }

        public void build() {
        }

        public void destroyAndDetachBanner() {
        }
    }
}
