/*
 * Wraps an ads SDK for one Activity by feeding ad-network settings read from ApplicationPrefs into
 * the SDK's builders. The constructor creates one builder per ad format, and these same instances
 * are reused on every later call. Each load method copies the current preferences into its builder
 * and builds it only when its placementStatus flag is true. The show, destroy and resume methods
 * then act on those same builders. initializeAd sets up the network-level configuration, and
 * updateConsentStatus hands consent handling to the SDK's GDPR helper.
 */
package com.Evrozo.AlMueaqly.devismail.utils;

import android.app.Activity;
import android.view.View;

import com.Evrozo.AlMueaqly.devismail.Helper.ApplicationPrefs;
import com.Evrozo.AlMueaqly.devismail.R;
import com.solodroid.ads.sdk.format.AdNetwork;
import com.solodroid.ads.sdk.format.AppOpenAd;
import com.solodroid.ads.sdk.format.BannerAd;
import com.solodroid.ads.sdk.format.InterstitialAd;
import com.solodroid.ads.sdk.format.NativeAd;
import com.solodroid.ads.sdk.format.NativeAdView;
import com.solodroid.ads.sdk.gdpr.GDPR;
import com.solodroid.ads.sdk.util.OnInterstitialAdDismissedListener;
import com.solodroid.ads.sdk.util.OnInterstitialAdShowedListener;
import com.solodroid.ads.sdk.util.OnShowAdCompleteListener;

/**
 * Holds the Activity and one builder per ad format, so a banner, an interstitial, an app-open ad
 * and native ads can each be loaded, shown and torn down through a single object per screen.
 */
public class AdsManager {
    Activity activity;
    AdNetwork.Initialize adNetwork;
    BannerAd.Builder bannerAd;
    NativeAd.Builder nativeAd;
    InterstitialAd.Builder interstitialAd;
    AppOpenAd.Builder appOpenAd;
    NativeAdView.Builder nativeAdView;
    ApplicationPrefs applicationPrefs;
    GDPR gdpr;

    /**
     * Every builder and helper is bound to the same Activity here and created once. A repeated
     * load call therefore reconfigures and rebuilds an existing builder instead of making a new
     * one.
     */
    public AdsManager(Activity activity) {
        this.activity = activity;
        applicationPrefs = new ApplicationPrefs(activity);
        gdpr = new GDPR(activity);
        adNetwork = new AdNetwork.Initialize(activity);
        appOpenAd = new AppOpenAd.Builder(activity);
        bannerAd = new BannerAd.Builder(activity);
        interstitialAd = new InterstitialAd.Builder(activity);
        nativeAd = new NativeAd.Builder(activity);
        nativeAdView = new NativeAdView.Builder(activity);
    }

    /**
     * Sends the global ad status, the primary and backup network names, and the per-network app
     * IDs or keys to the SDK initializer, with debug mode turned off. Each value is read from
     * preferences at call time, so a change saved before the call is picked up.
     */
    public void initializeAd() {
        adNetwork
                .setAdStatus(applicationPrefs.getAdStatus())
                .setAdNetwork(applicationPrefs.getAdType())
                .setBackupAdNetwork(applicationPrefs.getBackupAds())
                .setStartappAppId(applicationPrefs.getStartappAppId())
                .setUnityGameId(applicationPrefs.getUnityGameId())
                .setIronSourceAppKey(applicationPrefs.getIronSourceAppKey())
                .setWortiseAppId(applicationPrefs.getWortiseAppId())
                .setDebug(false)
                .build();
    }

    /**
     * Sets the primary and backup networks and the app-open IDs for AdMob, Ad Manager, AppLovin
     * and Wortise, then builds with the completion listener.
     */
    public void loadAppOpenAd(boolean placementStatus, OnShowAdCompleteListener onShowAdCompleteListener) {
        if (placementStatus) {
            appOpenAd.setAdStatus(applicationPrefs.getAdStatus())
                    .setAdNetwork(applicationPrefs.getAdType())
                    .setBackupAdNetwork(applicationPrefs.getBackupAds())
                    .setAdMobAppOpenId(applicationPrefs.getAdMobAppOpenAdId())
                    .setAdManagerAppOpenId(applicationPrefs.getAdManagerAppOpenAdId())
                    .setApplovinAppOpenId(applicationPrefs.getAppLovinAppOpenAdUnitId())
                    .setWortiseAppOpenId(applicationPrefs.getWortiseAppOpenId())
                    .build(onShowAdCompleteListener);
        } else {
            // With the placement off no ad is requested, yet the listener still fires at once, so
            // a caller that waits on onShowAdComplete still goes on.
            onShowAdCompleteListener.onShowAdComplete();
        }
    }

    /**
     * Lighter overload that sets only ad status, primary network and the AdMob app-open ID, with
     * no backup network or other network IDs. When the flag is false it does nothing and reports
     * nothing back.
     */
    public void loadAppOpenAd(boolean placementStatus) {
        if (placementStatus) {
            appOpenAd.setAdStatus(applicationPrefs.getAdStatus())
                    .setAdNetwork(applicationPrefs.getAdType())
                    .setAdMobAppOpenId(applicationPrefs.getAdMobAppOpenAdId())
                    .build();
        }
    }

    /**
     * Shows whatever the app-open builder last built, and only when the caller's flag is true.
     */
    public void showAppOpenAd(boolean placementStatus) {
        if (placementStatus) {
            appOpenAd.show();
        }
    }

    /**
     * Releases the app-open ad held by the shared builder, again gated on the flag.
     */
    public void destroyAppOpenAd(boolean placementStatus) {
        if (placementStatus) {
            appOpenAd.destroyOpenAd();
        }
    }

    /**
     * The boolean gate decides whether the builder is touched at all. When it passes, the builder
     * always gets placement status 1, so false skips the build entirely instead of passing 0.
     * Banner IDs are supplied for AdMob, Ad Manager, FAN, Unity, AppLovin (unit and zone) and
     * IronSource.
     */
    public void loadBannerAd(boolean placementStatus) {
        if (placementStatus) {
            bannerAd
                    .setAdStatus(applicationPrefs.getAdStatus())
                    .setAdNetwork(applicationPrefs.getAdType())
                    .setBackupAdNetwork(applicationPrefs.getBackupAds())
                    .setAdMobBannerId(applicationPrefs.getAdMobBannerId())
                    .setGoogleAdManagerBannerId(applicationPrefs.getGoogle_Ad_ManagerBannerId())
                    .setFanBannerId(applicationPrefs.getFanBannerId())
                    .setUnityBannerId(applicationPrefs.getUnityBannerPlacementId())
                    .setAppLovinBannerId(applicationPrefs.getAppLovinBannerAdUnitId())
                    .setAppLovinBannerZoneId(applicationPrefs.getAppLovinBannerZoneId())
                    .setIronSourceBannerId(applicationPrefs.getIronSourceBannerId())
                    .setPlacementStatus(1)
                    .build();
        }
    }

    /**
     * Configures the interstitial for every supported network, including Wortise. It passes
     * interval through unchanged for the SDK to apply between shows, then builds without a
     * listener.
     */
    public void loadInterstitialAd(boolean placementStatus, int interval) {
        if (placementStatus) {
            interstitialAd
                    .setAdStatus(applicationPrefs.getAdStatus())
                    .setAdNetwork(applicationPrefs.getAdType())
                    .setBackupAdNetwork(applicationPrefs.getBackupAds())
                    .setAdMobInterstitialId(applicationPrefs.getAdMobInterstitialId())
                    .setGoogleAdManagerInterstitialId(applicationPrefs.getAdManagerInterstitialId())
                    .setFanInterstitialId(applicationPrefs.getFanInterstitialId())
                    .setUnityInterstitialId(applicationPrefs.getUnityInterstitialPlacementId())
                    .setAppLovinInterstitialId(applicationPrefs.getAppLovinInterstitialAdUnitId())
                    .setAppLovinInterstitialZoneId(applicationPrefs.getAppLovinInterstitialZoneId())
                    .setIronSourceInterstitialId(applicationPrefs.getIronSourceInterstitialId())
                    .setWortiseInterstitialId(applicationPrefs.getWortiseInterstitialId())
                    .setInterval(interval)
                    .setPlacementStatus(1)
                    .build();
        }
    }

    /**
     * Same configuration as the overload above, but hands the dismissed listener to build. When
     * the flag is false, unlike the app-open variant, the listener is never called.
     */
    public void loadInterstitialAd(boolean placementStatus, int interval, OnInterstitialAdDismissedListener onInterstitialAdDismissedListener) {
        if (placementStatus) {
            interstitialAd
                    .setAdStatus(applicationPrefs.getAdStatus())
                    .setAdNetwork(applicationPrefs.getAdType())
                    .setBackupAdNetwork(applicationPrefs.getBackupAds())
                    .setAdMobInterstitialId(applicationPrefs.getAdMobInterstitialId())
                    .setGoogleAdManagerInterstitialId(applicationPrefs.getAdManagerInterstitialId())
                    .setFanInterstitialId(applicationPrefs.getFanInterstitialId())
                    .setUnityInterstitialId(applicationPrefs.getUnityInterstitialPlacementId())
                    .setAppLovinInterstitialId(applicationPrefs.getAppLovinInterstitialAdUnitId())
                    .setAppLovinInterstitialZoneId(applicationPrefs.getAppLovinInterstitialZoneId())
                    .setIronSourceInterstitialId(applicationPrefs.getIronSourceInterstitialId())
                    .setWortiseInterstitialId(applicationPrefs.getWortiseInterstitialId())
                    .setInterval(interval)
                    .setPlacementStatus(1)
                    .build(onInterstitialAdDismissedListener);
        }
    }

    /**
     * Uses the fixed style "radio" and a light and a dark background color resource. It reads the
     * Ad Manager ID through getGoogle_Ad_ManagerNativeId, whereas the view-based methods below use
     * getAdManagerNativeId, and it sets no Wortise ID.
     */
    public void loadNativeAd(boolean placementStatus) {
        if (placementStatus) {
            nativeAd
                    .setAdStatus(applicationPrefs.getAdStatus())
                    .setAdNetwork(applicationPrefs.getAdType())
                    .setBackupAdNetwork(applicationPrefs.getBackupAds())
                    .setAdMobNativeId(applicationPrefs.getAdMobNativeId())
                    .setAdManagerNativeId(applicationPrefs.getGoogle_Ad_ManagerNativeId())
                    .setFanNativeId(applicationPrefs.getFanNativeId())
                    .setAppLovinNativeId(applicationPrefs.getAppLovinNativeAdManualUnitId())
                    .setAppLovinDiscoveryMrecZoneId(applicationPrefs.getAppLovinBannerMrecZoneId())
                    .setPlacementStatus(1)
                    .setNativeAdStyle("radio")
                    .setNativeAdBackgroundColor(R.color.color_light_native_ad_background, R.color.color_dark_native_ad_background)
                    .build();
        }
    }

    /**
     * Renders into the given View with the caller's style. It applies padding_small on all four
     * sides. In setMargin, the first and third arguments are no_margin and the second and fourth
     * are margin_small. Every dimension is resolved to pixels from the Activity's resources on
     * each call.
     */
    public void loadNativeAdView(View nativeAdsView, boolean placementStatus, String nativeAdStyle) {
        if (placementStatus) {
            nativeAdView.setAdStatus(applicationPrefs.getAdStatus())
                    .setAdNetwork(applicationPrefs.getAdType())
                    .setBackupAdNetwork(applicationPrefs.getBackupAds())
                    .setAdMobNativeId(applicationPrefs.getAdMobNativeId())
                    .setAdManagerNativeId(applicationPrefs.getAdManagerNativeId())
                    .setFanNativeId(applicationPrefs.getFanNativeId())
                    .setAppLovinNativeId(applicationPrefs.getAppLovinNativeAdManualUnitId())
                    .setAppLovinDiscoveryMrecZoneId(applicationPrefs.getAppLovinBannerMrecZoneId())
                    .setWortiseNativeId(applicationPrefs.getWortiseNativeId())
                    .setPlacementStatus(1)
                    .setNativeAdStyle(nativeAdStyle)
                    .setView(nativeAdsView)
                    .setNativeAdBackgroundColor(R.color.color_light_native_ad_background, R.color.color_dark_native_ad_background)
                    .setPadding(activity.getResources().getDimensionPixelSize(R.dimen.padding_small), activity.getResources().getDimensionPixelSize(R.dimen.padding_small), activity.getResources().getDimensionPixelSize(R.dimen.padding_small), activity.getResources().getDimensionPixelSize(R.dimen.padding_small))
                    .setMargin(activity.getResources().getDimensionPixelSize(R.dimen.no_margin), activity.getResources().getDimensionPixelSize(R.dimen.margin_small), activity.getResources().getDimensionPixelSize(R.dimen.no_margin), activity.getResources().getDimensionPixelSize(R.dimen.margin_small))
                    .build();
        }
    }

    /**
     * Near copy of loadNativeAdView that reuses the same nativeAdView builder but sets no padding,
     * keeping only the margins. Calls meant for a list item and for a plain view therefore share
     * one builder instance.
     */
    public void loadNativeAdViewHolder(View nativeAdsViewHolder, boolean placementStatus, String nativeAdStyle) {
        if (placementStatus) {
            nativeAdView.setAdStatus(applicationPrefs.getAdStatus())
                    .setAdNetwork(applicationPrefs.getAdType())
                    .setBackupAdNetwork(applicationPrefs.getBackupAds())
                    .setAdMobNativeId(applicationPrefs.getAdMobNativeId())
                    .setAdManagerNativeId(applicationPrefs.getAdManagerNativeId())
                    .setFanNativeId(applicationPrefs.getFanNativeId())
                    .setAppLovinNativeId(applicationPrefs.getAppLovinNativeAdManualUnitId())
                    .setAppLovinDiscoveryMrecZoneId(applicationPrefs.getAppLovinBannerMrecZoneId())
                    .setWortiseNativeId(applicationPrefs.getWortiseNativeId())
                    .setPlacementStatus(1)
                    .setNativeAdStyle(nativeAdStyle)
                    .setView(nativeAdsViewHolder)
                    .setNativeAdBackgroundColor(R.color.color_light_native_ad_background, R.color.color_dark_native_ad_background)
                    .setMargin(activity.getResources().getDimensionPixelSize(R.dimen.no_margin), activity.getResources().getDimensionPixelSize(R.dimen.margin_small), activity.getResources().getDimensionPixelSize(R.dimen.no_margin), activity.getResources().getDimensionPixelSize(R.dimen.margin_small))
                    .build();
        }
    }

    /**
     * Not gated by any placement flag; it shows whatever the interstitial builder last built.
     */
    public void showInterstitialAd() {
        interstitialAd.show();
    }

    /**
     * Passes both callbacks straight to the SDK so the caller learns when the interstitial appears
     * and when it is dismissed.
     */
    public void showInterstitialAd(OnInterstitialAdShowedListener onInterstitialAdShowedListener, OnInterstitialAdDismissedListener onInterstitialAdDismissedListener) {
        interstitialAd.show(onInterstitialAdShowedListener, onInterstitialAdDismissedListener);
    }

    /**
     * Unconditional teardown of the shared banner builder; there is no placement check here.
     */
    public void destroyBannerAd() {
        bannerAd.destroyAndDetachBanner();
    }

    /**
     * Reloads the banner only in one case: ads are on (status "1"), the IronSource banner ID is
     * not "0", and IronSource is the primary or the backup network. For example, status "1", type
     * "admob", backup "ironsource" and banner ID "abc" trigger loadBannerAd. With type "admob" and
     * backup "none", nothing happens. The flag is then checked again inside loadBannerAd.
     */
    public void resumeBannerAd(boolean placementStatus) {
        if (applicationPrefs.getAdStatus().equals("1") &&
                !applicationPrefs.getIronSourceBannerId().equals("0") &&
                (applicationPrefs.getAdType().equals("ironsource") ||
                        applicationPrefs.getBackupAds().equals("ironsource"))) {
            loadBannerAd(placementStatus);
        }
    }

    /**
     * Delegates consent refresh to the SDK's GDPR helper, created in the constructor for the same
     * Activity.
     */
    public void updateConsentStatus() {
        gdpr.updateGDPRConsentStatus();
    }
}
