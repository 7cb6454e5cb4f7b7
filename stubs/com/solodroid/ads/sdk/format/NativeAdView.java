/*
 * Stand-in for the ad SDK, which is an ad service and is not rebuilt here: no ad network is
 * reachable, so it keeps the settings it is given and has no ad to show.
 */
package com.solodroid.ads.sdk.format;

import android.app.Activity;
import android.view.View;

public class NativeAdView {

    public static class Builder extends NativeSettings<Builder> {

        public Builder(Activity activity) {
        }

        public Builder setWortiseNativeId(String id) {
            return keep("wortiseNativeId", id);
        }

        public Builder setView(View view) {
            return keep("view", view);
        }

        public Builder setPadding(int left, int top, int right, int bottom) {
            return keep("padding", new int[]{left, top, right, bottom});
        }

        public Builder setMargin(int left, int top, int right, int bottom) {
            return keep("margin", new int[]{left, top, right, bottom});
        }
    }
}
