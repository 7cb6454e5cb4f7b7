package com.Evrozo.AlMueaqly.devismail.Helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Holds ad and link settings in the private "AdController" file, separate from the default
 * preferences used by AppPreferences. One editor is created per instance and reused by every
 * setter.
 */
public class ApplicationPrefs {

    public ApplicationPrefs(Context context) {
        prefs = context.getSharedPreferences("AdController", Context.MODE_PRIVATE);
        prefEditor = prefs.edit();
    }

    private final SharedPreferences prefs;
    private final SharedPreferences.Editor prefEditor;
    private final String RedirectURL = "deepLink";

    /**
     * Stored under the key "deepLink" through the RedirectURL field, not under a key named after
     * the field.
     */
    public void setDeepLink(String deepLink) {
        prefEditor.putString(RedirectURL, deepLink);
        prefEditor.apply();
    }

    /**
     * Returns an empty string, not "0", when no link has been stored.
     */
    public String getDeepLink() {
        return prefs.getString(RedirectURL, "");
    }

    /**
     * Most string getters here fall back to "0" when the key is unset. Some fall back to "",
     * "none", "banner" or "video" instead, so an unset check has to match each getter's own
     * default.
     */
    public String getAdStatus() {
        return prefs.getString("ad_status", "0");
    }

    public String getAdType() {
        return prefs.getString("ad_type", "0");
    }

    public String getBackupAds() {
        return prefs.getString("backup_ads", "none");
    }

    public String getAdMobPublisherId() {
        return prefs.getString("admob_publisher_id", "0");
    }


    public String getAdMobAppId() {
        return prefs.getString("admob_app_id", "0");
    }

    public String getAdMobBannerId() {
        return prefs.getString("admob_banner_unit_id", "0");
    }

    public String getAdMobInterstitialId() {
        return prefs.getString("admob_interstitial_unit_id", "0");
    }

    public String getAdMobNativeId() {
        return prefs.getString("admob_native_unit_id", "0");
    }

    public String getAdMobAppOpenAdId() {
        return prefs.getString("admob_app_open_ad_unit_id", "0");
    }

    public String getAdManagerBannerId() {
        return prefs.getString("ad_manager_banner_unit_id", "0");
    }

    public String getAdManagerInterstitialId() {
        return prefs.getString("ad_manager_interstitial_unit_id", "0");
    }

    public String getAdManagerNativeId() {
        return prefs.getString("ad_manager_native_unit_id", "0");
    }

    public String getAdManagerAppOpenAdId() {
        return prefs.getString("ad_manager_app_open_ad_unit_id", "0");
    }


    /**
     * These fan_* getters default to "", unlike getFanREWARDEDId, which defaults to "0".
     */
    public String getFanBannerId() {
        return prefs.getString("fan_banner_unit_id", "");
    }

    public String getFanInterstitialId() {
        return prefs.getString("fan_interstitial_unit_id", "");
    }

    public String getFanNativeId() {
        return prefs.getString("fan_native_unit_id", "");
    }


    public String getStartappAppId() {
        return prefs.getString("startapp_app_id", "0");
    }


    public String getUnityGameId() {
        return prefs.getString("unity_game_id", "0");
    }

    /**
     * Unset placements fall back to the literal names "banner" and "video" rather than "0".
     */
    public String getUnityBannerPlacementId() {
        return prefs.getString("unity_banner_placement_id", "banner");
    }

    public String getUnityInterstitialPlacementId() {
        return prefs.getString("unity_interstitial_placement_id", "video");
    }


    public String getAppLovinBannerAdUnitId() {
        return prefs.getString("applovin_banner_ad_unit_id", "0");
    }

    public String getAppLovinInterstitialAdUnitId() {
        return prefs.getString("applovin_interstitial_ad_unit_id", "0");
    }

    public String getAppLovinNativeAdManualUnitId() {
        return prefs.getString("applovin_native_ad_manual_unit_id", "0");
    }

    public String getAppLovinAppOpenAdUnitId() {
        return prefs.getString("applovin_app_open_ad_unit_id", "0");
    }


    public String getAppLovinBannerZoneId() {
        return prefs.getString("applovin_banner_zone_id", "0");
    }

    public String getAppLovinBannerMrecZoneId() {
        return prefs.getString("applovin_banner_mrec_zone_id", "0");
    }

    public String getAppLovinInterstitialZoneId() {
        return prefs.getString("applovin_interstitial_zone_id", "0");
    }


    public String getIronSourceAppKey() {
        return prefs.getString("ironsource_app_key", "0");
    }

    public String getIronSourceBannerId() {
        return prefs.getString("ironsource_banner_id", "0");
    }

    public String getIronSourceInterstitialId() {
        return prefs.getString("ironsource_interstitial_id", "0");
    }


    /**
     * All wortise_* getters default to an empty string.
     */
    public String getWortiseAppId() {
        return prefs.getString("wortise_app_id", "");
    }

    public String getWortiseBannerId() {
        return prefs.getString("wortise_banner_unit_id", "");
    }

    public String getWortiseInterstitialId() {
        return prefs.getString("wortise_interstitial_unit_id", "");
    }

    public String getWortiseNativeId() {
        return prefs.getString("wortise_native_unit_id", "");
    }

    public String getWortiseAppOpenId() {
        return prefs.getString("wortise_app_open_unit_id", "");
    }

    /**
     * These int settings read 0 when unset. They are written with putInt by saveAds25–saveAds27,
     * so reading the same keys with getString would throw ClassCastException.
     */
    public int getInterstitialAdInterval() {
        return prefs.getInt("interstitial_ad_interval", 0);
    }

    public int getNativeAdInterval() {
        return prefs.getInt("native_ad_interval", 0);
    }

    public int getNativeAdIndex() {
        return prefs.getInt("native_ad_index", 0);
    }

    /**
     * Defaults to false until setIsOpenAd has been called.
     */
    private  final String OpenAdsKey="open_ads";
    public boolean getIsOpenAd() {
        return   prefs.getBoolean(OpenAdsKey, false);
    }
    public void setIsOpenAd(boolean isOpen) {
        prefEditor.putBoolean(OpenAdsKey, isOpen);
        prefEditor.apply();
    }

    /**
     * The number suffix of saveAdsN does not follow the order of the getters. Each one writes
     * exactly the key in its literal, so check the key before reusing one.
     */
    public void saveAds(String ads) {
        prefEditor.putString("ad_status", ads);
    }

    public void saveAds1(String ads1) {
        prefEditor.putString("ad_type", ads1);
        prefEditor.apply();
    }

    public void saveAds2(String ads2) {
        prefEditor.putString("backup_ads", ads2);
        prefEditor.apply();
    }

    public void saveAds3(String ads3) {
        prefEditor.putString("admob_publisher_id", ads3);
        prefEditor.apply();
    }

    public void saveAds4(String ads4) {
        prefEditor.putString("admob_banner_unit_id", ads4);
        prefEditor.apply();
    }

    public void saveAds5(String ads5) {
        prefEditor.putString("admob_interstitial_unit_id", ads5);
        prefEditor.apply();
    }

    public void saveAds6(String ads6) {
        prefEditor.putString("admob_native_unit_id", ads6);
        prefEditor.apply();
    }

    public void saveAds7(String ads7) {
        prefEditor.putString("admob_app_open_ad_unit_id", ads7);
        prefEditor.apply();
    }

    public void saveAds8(String ads8) {
        prefEditor.putString("fan_banner_unit_id", ads8);
        prefEditor.apply();
    }

    public void saveAds9(String ads9) {
        prefEditor.putString("fan_interstitial_unit_id", ads9);
        prefEditor.apply();
    }

    public void saveAds10(String ads10) {
        prefEditor.putString("fan_native_unit_id", ads10);
        prefEditor.apply();
    }

    /**
     * Written here and read only by getFanREWARDEDId.
     */
    public void saveAds11(String ads11) {
        prefEditor.putString("fan_rewarded_unit_id", ads11);
        prefEditor.apply();
    }

    public void saveAds12(String ads12) {
        prefEditor.putString("unity_game_id", ads12);
        prefEditor.apply();
    }

    public void saveAds13(String ads13) {
        prefEditor.putString("unity_banner_placement_id", ads13);
        prefEditor.apply();
    }

    public void saveAds14(String ads14) {
        prefEditor.putString("unity_interstitial_placement_id", ads14);
        prefEditor.apply();
    }

    public void saveAds15(String ads15) {
        prefEditor.putString("applovin_banner_ad_unit_id", ads15);
        prefEditor.apply();
    }

    public void saveAds16(String ads16) {
        prefEditor.putString("applovin_interstitial_ad_unit_id", ads16);
        prefEditor.apply();
    }

    public void saveAds17(String ads17) {
        prefEditor.putString("applovin_native_ad_manual_unit_id", ads17);
        prefEditor.apply();
    }

    public void saveAds18(String ads18) {
        prefEditor.putString("applovin_app_open_ad_unit_id", ads18);
        prefEditor.apply();
    }

    public void saveAds19(String ads19) {
        prefEditor.putString("applovin_banner_zone_id", ads19);
        prefEditor.apply();
    }

    public void saveAds20(String ads20) {
        prefEditor.putString("applovin_banner_mrec_zone_id", ads20);
        prefEditor.apply();
    }

    public void saveAds21(String ads21) {
        prefEditor.putString("applovin_interstitial_zone_id", ads21);
        prefEditor.apply();
    }

    public void saveAds22(String ads22) {
        prefEditor.putString("ironsource_app_key", ads22);
        prefEditor.apply();
    }

    public void saveAds23(String ads23) {
        prefEditor.putString("ironsource_banner_id", ads23);
        prefEditor.apply();
    }

    public void saveAds24(String ads24) {
        prefEditor.putString("ironsource_interstitial_id", ads24);
        prefEditor.apply();
    }

    /**
     * Stored as an int. The same key must never be written with putString, or
     * getInterstitialAdInterval throws ClassCastException.
     */
    public void saveAds25(int ads25) {
        prefEditor.putInt("interstitial_ad_interval", ads25);
        prefEditor.apply();
    }

    public void saveAds26(int ads26) {
        prefEditor.putInt("native_ad_interval", ads26);
        prefEditor.apply();
    }

    public void saveAds27(int ads27) {
        prefEditor.putInt("native_ad_index", ads27);
        prefEditor.apply();
    }

    /**
     * Writes the key read by getAdMobREWARDEDId.
     */
    public void saveAds0(String ads0) {
        prefEditor.putString("admob_rewarded_unit_id", ads0);
        prefEditor.apply();
    }


    public void saveAds28(String ads28) {
        prefEditor.putString("ad_manager_banner_unit_id", ads28);
        prefEditor.apply();

    }

    public void saveAds29(String ads29) {
        prefEditor.putString("ad_manager_interstitial_unit_id", ads29);
        prefEditor.apply();
    }

    public void saveAds30(String ads30) {
        prefEditor.putString("ad_manager_native_unit_id", ads30);
        prefEditor.apply();
    }

    public void saveAds31(String ads31) {
        prefEditor.putString("ad_manager_app_open_ad_unit_id", ads31);
        prefEditor.apply();
    }

    /**
     * Writes the same key as saveAds7, so whichever is called last wins. ConnectionHelper uses
     * this one.
     */
    public void saveAds32(String ads32) {
        prefEditor.putString("admob_app_open_ad_unit_id", ads32);
        prefEditor.apply();
    }

    /**
     * Read back by getLinKOne, which returns "0" when the key is unset.
     */
    public void setLinKOne(String ads50) {
        prefEditor.putString("OurAnOne", ads50);
        prefEditor.apply();
    }

    public void setLinKTwe(String ads51) {
        prefEditor.putString("OurAnTwe", ads51);
        prefEditor.apply();
    }
    public void setWEBUrl(String url) {
        prefEditor.putString("webUrl", url);
        prefEditor.apply();
    }
    public String getWEBUrl() {
        return prefs.getString("webUrl", "");
    }
    public void setPrivacy(String url) {
        prefEditor.putString("privacy_policy_url", url);
        prefEditor.apply();
    }
    public String getPrivacy() {
        return prefs.getString("privacy_policy_url", "");
    }
    public void setMoreapps(String url) {
        prefEditor.putString("more_apps_url", url);
        prefEditor.apply();
    }
    public String getMoreapps() {
        return prefs.getString("more_apps_url", "");
    }
    /**
     * Defaults to 0 when unset.
     */
    public void setRateTime(int ours2) {
        prefEditor.putInt("RateTime", ours2);
        prefEditor.apply();
    }
    public int getRateTime() {
        return prefs.getInt("RateTime", 0);
    }



    public String getLinKOne() {
        return prefs.getString("OurAnOne", "0");
    }

    public String getAdMobREWARDEDId() {
        return prefs.getString("admob_rewarded_unit_id", "0");
    }

    /**
     * The Google_Ad_Manager getters read the same keys as the getAdManager* getters above, so both
     * return identical values.
     */
    public String getGoogle_Ad_ManagerBannerId() {
        return prefs.getString("ad_manager_banner_unit_id", "0");
    }

    public String getGoogle_Ad_ManagerInterstitialId() {
        return prefs.getString("ad_manager_interstitial_unit_id", "0");
    }

    public String getGoogle_Ad_ManagerNativeId() {
        return prefs.getString("ad_manager_native_unit_id", "0");
    }


    public String getGoogle_Ad_ManagerOpenId() {
        return prefs.getString("ad_manager_app_open_ad_unit_id", "0");
    }

    public String getFanREWARDEDId() {
        return prefs.getString("fan_rewarded_unit_id", "0");
    }
}
