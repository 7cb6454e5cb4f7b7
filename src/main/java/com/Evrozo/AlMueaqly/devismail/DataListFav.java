package com.Evrozo.AlMueaqly.devismail;

import android.database.Cursor;

/**
 * One bookmarked row of DB_HelperFv, the streamed recitation.
 */
public class DataListFav extends DataList {

    public DataListFav(Cursor cursor) {
        super(cursor);
    }

    public String getNamePosition1() {
        return getNamePosition();
    }
}
