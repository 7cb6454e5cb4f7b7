/*
 * Stand-in for the ad SDK, which is an ad service and is not rebuilt here: no ad network is
 * reachable, so it keeps the settings it is given and has no ad to show.
 */
package com.solodroid.ads.sdk.format;

/**
 * The setters NativeAd.Builder and NativeAdView.Builder share.
 */
abstract class NativeSettings<T extends NativeSettings<T>> extends AdSettings<T> {

    public T setAdMobNativeId(String id) {
        return keep("adMobNativeId", id);
    }

    public T setAdManagerNativeId(String id) {
        return keep("adManagerNativeId", id);
    }

    public T setFanNativeId(String id) {
        return keep("fanNativeId", id);
    }

    public T setAppLovinNativeId(String id) {
        return keep("appLovinNativeId", id);
    }

    public T setAppLovinDiscoveryMrecZoneId(String id) {
        return keep("appLovinDiscoveryMrecZoneId", id);
    }

    public T setNativeAdStyle(String style) {
        return keep("nativeAdStyle", style);
    }

    public T setNativeAdBackgroundColor(int light, int dark) {
        keep("nativeAdBackgroundColorLight", light);
        return keep("nativeAdBackgroundColorDark", dark);
    }

    public void build() {
    }
}
