/*
 * Stand-in for the ad SDK's full-screen callback; ad services are not rebuilt here.
 */
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {

    public void onAdShowedFullScreenContent() {
    }

    public void onAdDismissedFullScreenContent() {
    }
}
