package com.Evrozo.AlMueaqly.devismail;

/**
 * App-wide settings and the shared state flags the screens and the playback service read.
 */
public class Config {

    /**
     * Address of the remote settings JSON that Splash loads through ConnectionHelper.
     */
    public static String JSON_URL = "https://settings.quran-site.example/data.json";

    /**
     * Store app-page prefix; a package name is appended to it.
     */
    public static String GG_APPS = "https://play.google.com/store/apps/details?id=";

    /**
     * Store developer-page prefix; Home.more_apps is appended to it.
     */
    public static String GG_DEV = "https://play.google.com/store/apps/developer?id=";

    public static String contactMail = "contact@quran-site.example";

    /**
     * "off" makes PlayerService play the bundled files under assets, "on" streams the path.
     */
    public static String status_app = "off";

    public static boolean is_app_open = false;
    public static boolean isAppOpen = false;
    public static boolean isForeground = false;
    public static boolean isPausedFromClick = false;
}
