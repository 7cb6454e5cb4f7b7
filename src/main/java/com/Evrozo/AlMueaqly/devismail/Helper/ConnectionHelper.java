/*
 * Loads a JSON configuration, copies the settings in its AdsController object into
 * ApplicationPrefs, and then notifies an OnConnectionListener. The constructor starts the work at
 * once. With a link, a worker thread fetches it over HTTP, keeping each 200 body in a private
 * cache file as a fallback, and readOnlineData then parses the result on the UI thread. When
 * AppRedirect.status is true, it opens UpdateActivity and finishes the activity instead. A parse
 * error or a null link leads to setThreadOff, which parses the bundled asset named by
 * Utils.FILE_OFFLINE on a new worker thread.
 */
package com.Evrozo.AlMueaqly.devismail.Helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Log;

import com.Evrozo.AlMueaqly.devismail.DataList;
import com.Evrozo.AlMueaqly.devismail.activities.Interfaces.OnConnectionListener;
import com.Evrozo.AlMueaqly.devismail.activities.UpdateActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ConnectionHelper {

    protected String TAG = "ConnectionHelper";
    /**
     * Names the cache file in the app's private files directory. openFileOutput writes it, and
     * doInBackgroundTask builds the same path from getFilesDir.
     */
    private final String cacheFileName = "ConnectionHelper.json";
    protected Activity activity;
    private URL url;
    /**
     * reading and inputStream are set by jsonFile and hold the most recent asset text and its
     * stream.
     */
    protected String reading;
    private final List<DataList> onlinePlaylist = new ArrayList<>();
    protected String link;
    protected InputStream inputStream;
    private OnConnectionListener onConnectionListener;
    private final ApplicationPrefs prefs;

    /**
     * Work starts inside the constructor, so each callback checks the listener for null at the
     * moment it runs. A listener attached after the result has been delivered is never called.
     */
    public ConnectionHelper(Activity activity, String link) {
        this.activity = activity;
        this.link = link;
        prefs = new ApplicationPrefs(activity.getApplicationContext());
        if (link != null) {
            setThreadOn();
        } else {
            setThreadOff();
        }
    }

    /**
     * Parsing here runs on the worker thread. Either callback is posted to the UI thread, and the
     * success callback only when the parse succeeded.
     */
    private void setThreadOff() {
        new Thread(() -> {
            // readOfflineData returns "" only after every key is saved. A non-empty return is the
            // parse error message, already sent to onConnectionFailed, so the worker stops without
            // the success callback.
            if (!"".equals(readOfflineData(jsonFile()))) return;
            activity.runOnUiThread(() -> {
                if (onConnectionListener != null) onConnectionListener.onConnectionSuccessful(onlinePlaylist);
            });

        }).start();
    }


    /**
     * The request runs off the main thread, as Android requires for network I/O. Parsing is posted
     * back to the UI thread because readOnlineData may start an activity and calls the listener.
     */
    private void setThreadOn() {
        new Thread(() -> {
            String response = doInBackgroundTask();
            activity.runOnUiThread(() -> readOnlineData(response));
        }).start();
    }

    protected String readOfflineData(String s) {
        try {
            // Offline, only the AdsController object is read, so there is no AppRedirect check.
            JSONObject jsonObject = new JSONObject(s).getJSONObject("AdsController");
            // Values are saved in order. A missing or mistyped key throws at that point, so the
            // keys before it stay saved and the rest keep their old values.
            prefs.saveAdStatus(jsonObject.getString("ad_status"));
            prefs.saveAdType(jsonObject.getString("ad_type"));
            prefs.saveAdMobBannerId(jsonObject.getString("admob_banner_unit_id"));
            prefs.saveAdMobInterstitialId(jsonObject.getString("admob_interstitial_unit_id"));
            prefs.saveAdMobNativeId(jsonObject.getString("admob_native_unit_id"));
            prefs.saveAdMobRewardedId(jsonObject.getString("admob_rewarded_unit_id"));
            prefs.saveAdMobAppOpenAdId(jsonObject.getString("admob_app_open_ad_unit_id"));

            prefs.saveFanBannerId(jsonObject.getString("fan_banner_unit_id"));
            prefs.saveFanInterstitialId(jsonObject.getString("fan_interstitial_unit_id"));
            prefs.saveFanNativeId(jsonObject.getString("fan_native_unit_id"));
            prefs.saveFanRewardedId(jsonObject.getString("fan_rewarded_unit_id"));

            prefs.saveAppLovinBannerAdUnitId(jsonObject.getString("applovin_banner_ad_unit_id"));
            prefs.saveAppLovinInterstitialAdUnitId(jsonObject.getString("applovin_interstitial_ad_unit_id"));
            prefs.saveAppLovinNativeAdManualUnitId(jsonObject.getString("applovin_native_ad_manual_unit_id"));
            prefs.saveAppLovinAppOpenAdUnitId(jsonObject.getString("applovin_app_open_ad_unit_id"));
            prefs.saveInterstitialAdInterval(jsonObject.getInt("interstitial_ad_interval"));
            prefs.setWEBUrl(jsonObject.getString("webUrl"));
            prefs.setLinkOne(jsonObject.getString("OurAnOne"));
            prefs.setLinkTwo(jsonObject.getString("OurAnTwe"));
            prefs.setPrivacy(jsonObject.getString("privacy_policy_url"));
            prefs.setMoreapps(jsonObject.getString("more_apps_url"));
            prefs.setRateTime(jsonObject.getInt("RateTime"));
        } catch (JSONException e) {
            // This method runs on the worker thread, so the failure callback is posted to the UI
            // thread.
            activity.runOnUiThread(() -> {
                if (onConnectionListener != null) onConnectionListener
                        .onConnectionFailed(e.getMessage());
            });
            return e.getMessage();
        }
        return "";
    }

    /**
     * Runs on the UI thread with the text from doInBackgroundTask. Both AppRedirect and
     * AdsController must exist before anything is saved.
     */
    protected void readOnlineData(String s) {
        try {
            JSONObject jsonObj = new JSONObject(s);
            JSONObject jsonObject = jsonObj.getJSONObject("AppRedirect");
            JSONObject jsonObject2 = jsonObj.getJSONObject("AdsController");

            boolean redirectApp = jsonObject.getBoolean("status");
            String deepLink = jsonObject.getString("redirect_link");
            // The deep link is stored before the status branch, so it is kept whether or not a
            // redirect happens.
            prefs.setDeepLink(deepLink);

            // A true status ends here: UpdateActivity replaces this activity, the ad settings are
            // not updated and no listener method runs.
            if (redirectApp) {
                Intent intent = new Intent(activity, UpdateActivity.class);
                activity.startActivity(intent);
                activity.finish();
            } else {
                // Uses the same keys in the same order as readOfflineData, so online and bundled
                // configs share one AdsController layout.
                prefs.saveAdStatus(jsonObject2.getString("ad_status"));
                prefs.saveAdType(jsonObject2.getString("ad_type"));
                prefs.saveAdMobBannerId(jsonObject2.getString("admob_banner_unit_id"));
                prefs.saveAdMobInterstitialId(jsonObject2.getString("admob_interstitial_unit_id"));
                prefs.saveAdMobNativeId(jsonObject2.getString("admob_native_unit_id"));
                prefs.saveAdMobRewardedId(jsonObject2.getString("admob_rewarded_unit_id"));
                prefs.saveAdMobAppOpenAdId(jsonObject2.getString("admob_app_open_ad_unit_id"));

                prefs.saveFanBannerId(jsonObject2.getString("fan_banner_unit_id"));
                prefs.saveFanInterstitialId(jsonObject2.getString("fan_interstitial_unit_id"));
                prefs.saveFanNativeId(jsonObject2.getString("fan_native_unit_id"));
                prefs.saveFanRewardedId(jsonObject2.getString("fan_rewarded_unit_id"));

                prefs.saveAppLovinBannerAdUnitId(jsonObject2.getString("applovin_banner_ad_unit_id"));
                prefs.saveAppLovinInterstitialAdUnitId(jsonObject2.getString("applovin_interstitial_ad_unit_id"));
                prefs.saveAppLovinNativeAdManualUnitId(jsonObject2.getString("applovin_native_ad_manual_unit_id"));
                prefs.saveAppLovinAppOpenAdUnitId(jsonObject2.getString("applovin_app_open_ad_unit_id"));
                prefs.saveInterstitialAdInterval(jsonObject2.getInt("interstitial_ad_interval"));

                prefs.setWEBUrl(jsonObject2.getString("webUrl"));
                prefs.setLinkOne(jsonObject2.getString("OurAnOne"));
                prefs.setLinkTwo(jsonObject2.getString("OurAnTwe"));
                prefs.setPrivacy(jsonObject2.getString("privacy_policy_url"));
                prefs.setMoreapps(jsonObject2.getString("more_apps_url"));
                prefs.setRateTime(jsonObject2.getInt("RateTime"));

                if (onConnectionListener != null) onConnectionListener.onConnectionSuccessful(onlinePlaylist);
            }
        } catch (JSONException e) {
            // Any JSONException restarts from the bundled asset through setThreadOff. Causes
            // include a malformed body, an error text, "" when no cache exists, or a missing key.
            // Keys saved before the failure stay stored until the asset parse overwrites them.
            setThreadOff();
        }
    }

    /**
     * Returns the response body, the cached file, "" or the text of a read error. A request that
     * fails falls back to the cached file too. Every non-JSON result is caught as a parse error in
     * readOnlineData.
     */
    private String doInBackgroundTask() {
        File file = new File(activity.getFilesDir().getPath() + "/" + cacheFileName);
        // Without a cellular or Wi-Fi network, no request is tried. The cached copy, or "" if none
        // exists, goes straight to readOnlineData.
        if (checkConnection()) {
            try {
                this.url = new URL(this.link);
            } catch (MalformedURLException e) {
                // ignore
            }
            HttpURLConnection urlConnection;
            try {
                urlConnection = (HttpURLConnection) this.url.openConnection();
                // Timeouts are in milliseconds: 15 s to read and 10 s to connect.
                urlConnection.setReadTimeout(15000);
                urlConnection.setConnectTimeout(10000);
                urlConnection.setRequestMethod("GET");
            } catch (IOException e) {
                return cachedCopy(file);
            }
            try {
                // Only a 200 response is used and cached. Any other status, such as 404 or 500,
                // returns the last cached 200 body instead.
                if (urlConnection.getResponseCode() == 200) {
                    InputStream responseStream = urlConnection.getInputStream();
                    // The body is read and written to the cache inside this return expression,
                    // before the finally block disconnects.
                    return buffToString(new InputStreamReader(responseStream), true);
                } else {
                    return cachedCopy(file);
                }
            } catch (IOException e) {
                return cachedCopy(file);
            } finally {
                urlConnection.disconnect();
            }
        } else {
            return cachedCopy(file);
        }
    }


    /**
     * The cached body of the last 200 response, or "" when there is none.
     */
    private String cachedCopy(File file) {
        try {
            // save is false, so reading the cache never rewrites it.
            return file.exists() ? buffToString(new FileReader(file), false) : "";
        } catch (FileNotFoundException err) {
            err.printStackTrace();
            return "";
        }
    }

    private String buffToString(Reader input, boolean save) {
        try (BufferedReader buf = new BufferedReader(input)) {
            StringBuilder jsonBuffer = new StringBuilder();
            String line;
            // readLine drops line breaks, so a three-line body becomes one line. JSON treats those
            // breaks as whitespace, so parsing is unaffected.
            while ((line = buf.readLine()) != null) {
                jsonBuffer.append(line);
            }
            // Only network bodies are cached, and only after they have been read completely.
            if (save) writeJsonToFile(jsonBuffer.toString());
            return jsonBuffer.toString();

        } catch (IOException e) {
            e.printStackTrace();
            // The exception text is returned in place of the body. It is not JSON, so the parse in
            // readOnlineData fails and moves on to the bundled asset.
            return e.toString();
        }
    }

    private void writeJsonToFile(String jsonBuffer) {
        try {
            // MODE_PRIVATE replaces any earlier cache file, so it holds only the latest
            // successfully written body.
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(activity.openFileOutput(cacheFileName, Context.MODE_PRIVATE));
            outputStreamWriter.write(jsonBuffer);
            outputStreamWriter.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    protected String jsonFile() {
        try {
            this.inputStream = activity.getAssets().open(Utils.FILE_OFFLINE);
            // Reads the asset into a buffer sized by available() and decodes it as UTF-8.
            byte[] buffer = new byte[this.inputStream.available()];
            this.inputStream.read(buffer);
            this.inputStream.close();
            this.reading = new String(buffer, StandardCharsets.UTF_8);
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return this.reading;
    }


    private boolean checkConnection() {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            if (Build.VERSION.SDK_INT >= 23) {
                // Reads the capabilities of the active network, and no active network yields
                // false. For example, an Ethernet-only device gets false at the transport check,
                // so doInBackgroundTask goes straight to the cached copy.
                NetworkCapabilities networkCapabilities = cm.getNetworkCapabilities(cm.getActiveNetwork());
                // connected only over cellular or Wi-Fi
                if (networkCapabilities != null) {
                    return networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                            || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
                }
                return false;
            }
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            if (activeNetwork == null) {
                return false;
            }
            // Before API 23, a Wi-Fi or mobile network counts as available without checking its
            // state. Any other type needs isConnectedOrConnecting.
            if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) return true;
            if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) return true;
            return activeNetwork.isConnectedOrConnecting();
        }
        return false;
    }

    /**
     * Replaces any earlier listener. The callbacks read this field when they run, not when the
     * work starts.
     */
    public void setOnConnectionListener(OnConnectionListener onListener) {
        this.onConnectionListener = onListener;
    }

    private void setLog(String msg) {
        Log.d(TAG, msg);
    }

}
