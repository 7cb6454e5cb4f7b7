/*
 * Keeps the bookmarks of streamed surahs in a separate file, favourites_stream.db, using the
 * playlist table and methods it inherits from DB_Helper. The methods ending in 1 simply forward to
 * the inherited ones, and rows are read back as DataListFav objects.
 */
package com.Evrozo.AlMueaqly.devismail;

import android.content.Context;

import java.util.ArrayList;

/**
 * Bookmarks of the streamed surahs, kept apart from DB_Helper's in their own database.
 */
public class DB_HelperFv extends DB_Helper {

    public DB_HelperFv(Context context) {
        super(context, "favourites_stream.db");
    }

    public void addChansonToPlaylist1(String name, String name1, String name2, String name3, String name4, String path, int position) {
        addChansonToPlaylist(name, name1, name2, name3, name4, path, position);
    }

    public void deleteChanson1(String name, String name1, String name2, String name3, String name4, String path, int position) {
        deleteChanson(name, name1, name2, name3, name4, path, position);
    }

    public ArrayList<DataListFav> getAllPlaylistRows1() {
        return readRows(DataListFav::new);
    }
}
