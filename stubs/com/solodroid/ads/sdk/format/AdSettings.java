/*
 * Stand-in for the ad SDK, which is an ad service and is not rebuilt here: no ad network is
 * reachable, so it keeps the settings it is given and has no ad to show.
 */
package com.solodroid.ads.sdk.format;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps what the setters shared by every format give it.
 */
abstract class AdSettings<T extends AdSettings<T>> {

    final Map<String, Object> settings = new HashMap<>();

    @SuppressWarnings("unchecked")
    T keep(String key, Object value) {
        settings.put(key, value);
        return (T) this;
    }

    public T setAdStatus(String adStatus) {
        return keep("adStatus", adStatus);
    }

    public T setAdNetwork(String adNetwork) {
        return keep("adNetwork", adNetwork);
    }

    public T setBackupAdNetwork(String backupAdNetwork) {
        return keep("backupAdNetwork", backupAdNetwork);
    }

    public T setPlacementStatus(int placementStatus) {
        return keep("placementStatus", placementStatus);
    }
}
