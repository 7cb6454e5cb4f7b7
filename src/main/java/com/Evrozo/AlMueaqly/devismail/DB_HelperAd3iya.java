package com.Evrozo.AlMueaqly.devismail;

import android.content.Context;

import java.util.ArrayList;

/**
 * Rows kept for the supplications list, in their own database.
 */
public class DB_HelperAd3iya extends DB_Helper {

    public DB_HelperAd3iya(Context context) {
        super(context, "ad3iya.db");
    }

    public ArrayList<DataListAd3iya> getAllPlaylistRows4() {
        return readRows(DataListAd3iya::new);
    }
}
