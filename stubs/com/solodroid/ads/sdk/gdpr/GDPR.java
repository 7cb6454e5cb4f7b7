/*
 * Stand-in for the ad SDK, which is an ad service and is not rebuilt here: no ad network is
 * reachable, so it keeps the settings it is given and has no ad to show.
 */
package com.solodroid.ads.sdk.gdpr;

import android.app.Activity;

public class GDPR {

    public GDPR(Activity activity) {
    }

    /**
     * No consent service is reachable: nothing changes.
     */
    public void updateGDPRConsentStatus() {
    }
}
