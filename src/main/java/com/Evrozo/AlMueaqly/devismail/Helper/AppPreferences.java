/*
 * Stores and reads the single AcceptPrivacy boolean in the app's default SharedPreferences.
 * isAcceptPrivacy returns false until setAcceptPrivacy has written it.
 */
package com.Evrozo.AlMueaqly.devismail.Helper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

@SuppressLint("CommitPrefEdits")
public class AppPreferences {

   private final SharedPreferences prefs;
    private final SharedPreferences.Editor prefEditor;
   private final String AcceptPrivacy = "AcceptPrivacy";

    public AppPreferences(Context baseContext) {
        prefs = PreferenceManager.getDefaultSharedPreferences(baseContext);
        // One editor is kept for the object's lifetime. apply changes the in-memory value at once
        // and saves to disk in the background.
        prefEditor = prefs.edit();
    }
    public void setAcceptPrivacy(boolean isAcceptPrivacy) {
        prefEditor.putBoolean(AcceptPrivacy, isAcceptPrivacy);
        prefEditor.apply();
    }
    public boolean isAcceptPrivacy() {
        return prefs.getBoolean(AcceptPrivacy, false);
    }

}
