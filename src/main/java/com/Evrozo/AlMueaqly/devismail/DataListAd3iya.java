/*
 * The row type for DB_HelperAd3iya, read column by column exactly as DataList reads it.
 */
package com.Evrozo.AlMueaqly.devismail;

import android.database.Cursor;

/**
 * One row of DB_HelperAd3iya.
 */
public class DataListAd3iya extends DataList {

    public DataListAd3iya(Cursor cursor) {
        super(cursor);
    }
}
