/*
 * Stand-in for the ad SDK, which is an ad service and is not rebuilt here: no ad network is
 * reachable, so it keeps the settings it is given and has no ad to show.
 */
package com.solodroid.ads.sdk.format;

import android.app.Activity;

public class AdNetwork {

    public static class Initialize extends AdSettings<Initialize> {

        public Initialize(Activity activity) {
        }

        public Initialize setStartappAppId(String id) {
            return keep("startappAppId", id);
        }

        public Initialize setUnityGameId(String id) {
            return keep("unityGameId", id);
        }

        public Initialize setIronSourceAppKey(String key) {
            return keep("ironSourceAppKey", key);
        }

        public Initialize setWortiseAppId(String id) {
            return keep("wortiseAppId", id);
        }

        public Initialize setDebug(boolean debug) {
            return keep("debug", debug);
        }

        public void build() {
        }
    }
}
