/*
 * Stand-in for the ad SDK, which is an ad service and is not rebuilt here: no ad network is
 * reachable, so it keeps the settings it is given and has no ad to show.
 */
package com.solodroid.ads.sdk.util;

public interface OnInterstitialAdDismissedListener {
    void onInterstitialAdDismissed();
}
