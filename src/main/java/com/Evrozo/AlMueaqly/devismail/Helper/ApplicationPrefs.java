/*
 * Gives typed access to the private SharedPreferences file "AdController", which holds ad network
 * unit IDs, ad mode strings, display intervals, page URLs and a few flags. Each getter reads one
 * fixed key and returns a default when the key is absent: "0" for most strings; "" for the
 * Wortise, deep link, URL and most fan keys; "none" for backup_ads; "banner" or "video" for the
 * Unity placements; 0 for ints; and false for the open-ads flag. All writes go through one editor
 * made in the constructor. Because apply updates memory at once, a getter called right after a
 * setter sees the new value.
 */
package com.Evrozo.AlMueaqly.devismail.Helper;

import android.content.Context;
import android.content.SharedPreferences;

public class ApplicationPrefs {

    public ApplicationPrefs(Context context) {
        // This is a named file, separate from the default preferences that AppPreferences uses, so
        // keys here and keys there never clash. MODE_PRIVATE limits it to this app.
        prefs = context.getSharedPreferences("AdController", Context.MODE_PRIVATE);
        // The same editor serves every setter for the object's lifetime. A change staged without
        // apply waits here until the next apply on this editor commits everything pending.
        prefEditor = prefs.edit();
    }

    private final SharedPreferences prefs;
    private final SharedPreferences.Editor prefEditor;
    /**
     * Holds the key "deepLink". ConnectionHelper stores the AppRedirect redirect_link here before
     * it checks the redirect status, so the value is set even when no redirect happens.
     */
    private final String RedirectURL = "deepLink";

    public void setDeepLink(String deepLink) {
        prefEditor.putString(RedirectURL, deepLink);
        prefEditor.apply();
    }

    /**
     * Returns "" until setDeepLink has run, so a stored empty link reads the same as no link.
     */
    public String getDeepLink() {
        return prefs.getString(RedirectURL, "");
    }

    /**
     * ad_status and ad_type are kept as the strings the config held, so callers compare strings,
     * and an absent key reads the same as a stored "0".
     */
    public String getAdStatus() {
        return prefs.getString("ad_status", "0");
    }

    public String getAdType() {
        return prefs.getString("ad_type", "0");
    }

    /**
     * The default is "none" rather than "0", so an unset value can be told apart from one saved as
     * "0".
     */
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

    /**
     * The four Ad Manager getters read the same keys as the getGoogle_Ad_Manager methods near the
     * end of the class, so both names return the same value and default for each ad format.
     */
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
     * These fan_* getters default to "", unlike getFanRewardedId, which defaults to "0".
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
     * An unset Unity placement reads as "banner" or "video" rather than "0", so a check for "0"
     * does not detect it.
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
     * Like the fan banner, interstitial and native IDs, the Wortise IDs default to "" rather than
     * "0", so an unset check here must compare with "".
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
     * These int settings read 0 when unset. They are written with putInt by
     * saveInterstitialAdInterval, saveNativeAdInterval and saveNativeAdIndex, so reading the same
     * keys with getString would throw ClassCastException.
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
     * This is the key for the open-ads flag. getIsOpenAd reads false until setIsOpenAd writes
     * true.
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
     * Each save method writes exactly the key in its literal, so check the key before reusing one.
     */
    public void saveAdStatus(String adStatus) {
        // This only stages the value on the shared editor. It reaches storage when a later apply
        // on that editor runs, such as the one in saveAdType, which ConnectionHelper calls right
        // after this method.
        prefEditor.putString("ad_status", adStatus);
    }

    /**
     * This apply also commits any change still pending on the shared editor, such as an ad_status
     * staged just before by saveAdStatus.
     */
    public void saveAdType(String adType) {
        prefEditor.putString("ad_type", adType);
        prefEditor.apply();
    }

    public void saveBackupAds(String backupAds) {
        prefEditor.putString("backup_ads", backupAds);
        prefEditor.apply();
    }

    public void saveAdMobPublisherId(String adMobPublisherId) {
        prefEditor.putString("admob_publisher_id", adMobPublisherId);
        prefEditor.apply();
    }

    /**
     * A saved value replaces the default for good. For example, storing "" makes getAdMobBannerId
     * return "" rather than "0".
     */
    public void saveAdMobBannerId(String adMobBannerId) {
        prefEditor.putString("admob_banner_unit_id", adMobBannerId);
        prefEditor.apply();
    }

    public void saveAdMobInterstitialId(String adMobInterstitialId) {
        prefEditor.putString("admob_interstitial_unit_id", adMobInterstitialId);
        prefEditor.apply();
    }

    public void saveAdMobNativeId(String adMobNativeId) {
        prefEditor.putString("admob_native_unit_id", adMobNativeId);
        prefEditor.apply();
    }

    public void saveAdMobAppOpenAdId(String adMobAppOpenAdId) {
        prefEditor.putString("admob_app_open_ad_unit_id", adMobAppOpenAdId);
        prefEditor.apply();
    }

    public void saveFanBannerId(String fanBannerId) {
        prefEditor.putString("fan_banner_unit_id", fanBannerId);
        prefEditor.apply();
    }

    public void saveFanInterstitialId(String fanInterstitialId) {
        prefEditor.putString("fan_interstitial_unit_id", fanInterstitialId);
        prefEditor.apply();
    }

    public void saveFanNativeId(String fanNativeId) {
        prefEditor.putString("fan_native_unit_id", fanNativeId);
        prefEditor.apply();
    }

    /**
     * Written here and read only by getFanRewardedId.
     */
    public void saveFanRewardedId(String fanRewardedId) {
        prefEditor.putString("fan_rewarded_unit_id", fanRewardedId);
        prefEditor.apply();
    }

    public void saveUnityGameId(String unityGameId) {
        prefEditor.putString("unity_game_id", unityGameId);
        prefEditor.apply();
    }

    public void saveUnityBannerPlacementId(String unityBannerPlacementId) {
        prefEditor.putString("unity_banner_placement_id", unityBannerPlacementId);
        prefEditor.apply();
    }

    public void saveUnityInterstitialPlacementId(String unityInterstitialPlacementId) {
        prefEditor.putString("unity_interstitial_placement_id", unityInterstitialPlacementId);
        prefEditor.apply();
    }

    public void saveAppLovinBannerAdUnitId(String appLovinBannerAdUnitId) {
        prefEditor.putString("applovin_banner_ad_unit_id", appLovinBannerAdUnitId);
        prefEditor.apply();
    }

    public void saveAppLovinInterstitialAdUnitId(String appLovinInterstitialAdUnitId) {
        prefEditor.putString("applovin_interstitial_ad_unit_id", appLovinInterstitialAdUnitId);
        prefEditor.apply();
    }

    public void saveAppLovinNativeAdManualUnitId(String appLovinNativeAdManualUnitId) {
        prefEditor.putString("applovin_native_ad_manual_unit_id", appLovinNativeAdManualUnitId);
        prefEditor.apply();
    }

    public void saveAppLovinAppOpenAdUnitId(String appLovinAppOpenAdUnitId) {
        prefEditor.putString("applovin_app_open_ad_unit_id", appLovinAppOpenAdUnitId);
        prefEditor.apply();
    }

    public void saveAppLovinBannerZoneId(String appLovinBannerZoneId) {
        prefEditor.putString("applovin_banner_zone_id", appLovinBannerZoneId);
        prefEditor.apply();
    }

    public void saveAppLovinBannerMrecZoneId(String appLovinBannerMrecZoneId) {
        prefEditor.putString("applovin_banner_mrec_zone_id", appLovinBannerMrecZoneId);
        prefEditor.apply();
    }

    public void saveAppLovinInterstitialZoneId(String appLovinInterstitialZoneId) {
        prefEditor.putString("applovin_interstitial_zone_id", appLovinInterstitialZoneId);
        prefEditor.apply();
    }

    public void saveIronSourceAppKey(String ironSourceAppKey) {
        prefEditor.putString("ironsource_app_key", ironSourceAppKey);
        prefEditor.apply();
    }

    public void saveIronSourceBannerId(String ironSourceBannerId) {
        prefEditor.putString("ironsource_banner_id", ironSourceBannerId);
        prefEditor.apply();
    }

    public void saveIronSourceInterstitialId(String ironSourceInterstitialId) {
        prefEditor.putString("ironsource_interstitial_id", ironSourceInterstitialId);
        prefEditor.apply();
    }

    /**
     * ConnectionHelper passes the config's interstitial_ad_interval through JSONObject.getInt, so
     * a JSON value of "3" or 3 is stored here as the int 3.
     */
    public void saveInterstitialAdInterval(int interstitialAdInterval) {
        prefEditor.putInt("interstitial_ad_interval", interstitialAdInterval);
        prefEditor.apply();
    }

    public void saveNativeAdInterval(int nativeAdInterval) {
        prefEditor.putInt("native_ad_interval", nativeAdInterval);
        prefEditor.apply();
    }

    public void saveNativeAdIndex(int nativeAdIndex) {
        prefEditor.putInt("native_ad_index", nativeAdIndex);
        prefEditor.apply();
    }

    /**
     * Writes the key read by getAdMobRewardedId.
     */
    public void saveAdMobRewardedId(String adMobRewardedId) {
        prefEditor.putString("admob_rewarded_unit_id", adMobRewardedId);
        prefEditor.apply();
    }


    /**
     * Each Ad Manager save feeds two getters. This key is read by both getAdManagerBannerId and
     * getGoogle_Ad_ManagerBannerId.
     */
    public void saveAdManagerBannerId(String adManagerBannerId) {
        prefEditor.putString("ad_manager_banner_unit_id", adManagerBannerId);
        prefEditor.apply();

    }

    public void saveAdManagerInterstitialId(String adManagerInterstitialId) {
        prefEditor.putString("ad_manager_interstitial_unit_id", adManagerInterstitialId);
        prefEditor.apply();
    }

    public void saveAdManagerNativeId(String adManagerNativeId) {
        prefEditor.putString("ad_manager_native_unit_id", adManagerNativeId);
        prefEditor.apply();
    }

    public void saveAdManagerAppOpenAdId(String adManagerAppOpenAdId) {
        prefEditor.putString("ad_manager_app_open_ad_unit_id", adManagerAppOpenAdId);
        prefEditor.apply();
    }

    /**
     * Read back by getLinkOne, which returns "0" when the key is unset.
     */
    public void setLinkOne(String link) {
        prefEditor.putString("OurAnOne", link);
        prefEditor.apply();
    }

    public void setLinkTwo(String link) {
        prefEditor.putString("OurAnTwe", link);
        prefEditor.apply();
    }
    /**
     * ConnectionHelper saves the config's webUrl here, and getWEBUrl returns "" until that
     * happens.
     */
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
    /**
     * Returns "" when unset, like getWEBUrl and getMoreapps.
     */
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
     * Stored with putInt from the config's RateTime value. getRateTime returns 0 when the key is
     * unset.
     */
    public void setRateTime(int rateTime) {
        prefEditor.putInt("RateTime", rateTime);
        prefEditor.apply();
    }
    public int getRateTime() {
        return prefs.getInt("RateTime", 0);
    }



    public String getLinkOne() {
        return prefs.getString("OurAnOne", "0");
    }

    /**
     * Defaults to "0", like the other AdMob IDs.
     */
    public String getAdMobRewardedId() {
        return prefs.getString("admob_rewarded_unit_id", "0");
    }

    /**
     * Uses the same key as getAdManagerBannerId, so it returns the same value and default.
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


    /**
     * Uses the same key as getAdManagerAppOpenAdId.
     */
    public String getGoogle_Ad_ManagerOpenId() {
        return prefs.getString("ad_manager_app_open_ad_unit_id", "0");
    }

    public String getFanRewardedId() {
        return prefs.getString("fan_rewarded_unit_id", "0");
    }
}
