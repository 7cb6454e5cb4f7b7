/*
 * Holds string constants with no behaviour; the class is only read through its static fields. Most
 * values spell out their own field name, either exactly or in snake case, so the name and the text
 * stay matched. A few values differ from their names, and several are empty. The 'ALL' suppression
 * on the class hides every compiler warning for this file.
 */
package com.Evrozo.AlMueaqly.devismail.Helper;

@SuppressWarnings("ALL")
public class Settings {

    /**
     * The value matches the name letter for letter, the same pattern most constants below follow.
     */
    public static final String ad_status = "ad_status";
    public static final String webUrl = "webUrl";
    /**
     * The field name is camel case but the value is snake case, so code that builds this text by
     * hand has to use the underscore form.
     */
    public static final String redirectLink = "redirect_link";
    /**
     * The value is the generic word 'status', not the field name, so anything that looks up
     * 'redirectStatus' by name will not match it.
     */
    public static final String redirectStatus = "status";

    public static final String fcm_notification_topic = "";


    public static final String more_apps_url = "more_apps_url";

    public static final String ad_type = "ad_type";

    /***************ADMOB***************/
    public static final String admob_app_id = "";

    /***************WORTISE***************/
    public static final String wortise_app_id = "";

    /***************STARTAPP***************/
    public static final String startapp_app_id = "";

    /***************ONESIGNAL***************/
    public static final String onesignal_app_id = "";
    /**
     * The index and interval values are stored as names only; the numbers they stand for live
     * wherever these strings are resolved.
     */
    public static final String native_ad_index = "native_ad_index";
    public static final String native_ad_interval = "native_ad_interval";
    public static final String interstitial_ad_interval = "interstitial_ad_interval";
    /**
     * The backup_ads value is kept separate from ad_type.
     */
    public static final String backup_ads = "backup_ads";
    public static final String admob_banner_unit_id = "admob_banner_unit_id";
    public static final String admob_interstitial_unit_id = "admob_interstitial_unit_id";
    public static final String admob_rewarded_unit_id = "admob_rewarded_unit_id";
    public static final String admob_native_unit_id = "admob_native_unit_id";
    public static final String admob_app_open_ad_unit_id = "admob_app_open_ad_unit_id";
    public static final String ad_manager_banner_unit_id = "ad_manager_banner_unit_id";
    public static final String ad_manager_interstitial_unit_id = "ad_manager_interstitial_unit_id";
    public static final String ad_manager_native_unit_id = "ad_manager_native_unit_id";
    public static final String ad_manager_app_open_ad_unit_id = "ad_manager_app_open_ad_unit_id";
    public static final String applovin_banner_zone_id = "applovin_banner_zone_id";
    public static final String applovin_interstitial_zone_id = "applovin_interstitial_zone_id";
    /**
     * Interstitial has both a zone id and a unit id entry, with different values, so each must be
     * used where it belongs.
     */
    public static final String applovin_interstitial_ad_unit_id = "applovin_interstitial_ad_unit_id";
    public static final String applovin_app_open_ad_unit_id = "applovin_app_open_ad_unit_id";
    public static final String applovin_banner_ad_unit_id = "applovin_banner_ad_unit_id";
    public static final String applovin_banner_mrec_zone_id = "applovin_banner_mrec_zone_id";
    public static final String applovin_native_ad_manual_unit_id = "applovin_native_ad_manual_unit_id";
    public static final String fan_banner_unit_id = "fan_banner_unit_id";
    public static final String fan_interstitial_unit_id = "fan_interstitial_unit_id";
    public static final String fan_rewarded_unit_id = "fan_rewarded_unit_id";
    public static final String fan_native_unit_id = "fan_native_unit_id";
    /**
     * The privacy_policy_url value and the privacy_policy value are separate constants with
     * different contents; do not swap them.
     */
    public static final String privacy_policy_url = "privacy_policy_url";
    public static final String admob_publisher_id = "admob_publisher_id";
    public static final String privacy_policy = "";
    /**
     * The ironsource entries follow the same naming pattern, but the four wortise unit ids that
     * follow are empty instead.
     */
    public static final String ironsource_app_key = "ironsource_app_key";

    public static final String ironsource_banner_id = "ironsource_banner_id";

    public static final String ironsource_interstitial_id = "ironsource_interstitial_id";

    public static final String wortise_banner_unit_id = "";
    public static final String wortise_interstitial_unit_id = "";
    public static final String wortise_app_open_unit_id = "";
    public static final String wortise_native_unit_id = "";

    public static final String unity_game_id = "unity_game_id";

    public static final String unity_banner_placement_id = "unity_banner_placement_id";

    public static final String unity_interstitial_placement_id = "unity_interstitial_placement_id";


    /**
     * The RateTime value repeats its own camel-case name rather than a snake-case form.
     */
    public static final String RateTime = "RateTime";

    /**
     * The two values differ only in their last three letters, so a typo here would silently point
     * at the other entry.
     */
    public static final String OurAnOne = "OurAnOne";
    public static final String OurAnTwe = "OurAnTwe";

    /**
     * The AppRedirect and AdsController values also repeat their own names exactly.
     */
    public static final String AppRedirect = "AppRedirect";
    public static final String AdsController = "AdsController";



}
