/*
 * Keeps bookmark rows in one SQLite table named playlist, with one database file per subclass
 * chosen through the protected constructor. Inserts and deletes take the same seven values, with
 * the position turned into text. Reads go through readRows, which hands each cursor row to a
 * RowReader, so the row classes depend on the column order kept here.
 */
package com.Evrozo.AlMueaqly.devismail;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * Bookmarks of the surahs played from the bundled files. Each row keeps the five names, the path
 * and the list position.
 */
public class DB_Helper extends SQLiteOpenHelper {

    private static final String TABLE = "playlist";
    /**
     * DataList reads these columns by index, so this order must match onCreate; position is index
     * 6.
     */
    private static final String[] COLUMNS = {"name", "name1", "name2", "name3", "name4", "path", "position"};
    /**
     * A delete removes only rows where all seven values are equal, and it removes every copy of
     * such a row at once.
     */
    private static final String MATCH = "name=? AND name1=? AND name2=? AND name3=? AND name4=? AND path=? AND position=?";

    public DB_Helper(Context context) {
        this(context, "favourites.db");
    }

    /**
     * Subclasses pass their own file name here, so each list gets its own table; the schema
     * version stays 1.
     */
    protected DB_Helper(Context context, String databaseName) {
        super(context, databaseName, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Every column is TEXT, so the position goes in and comes back as a string, for example 3
        // as "3".
        db.execSQL("CREATE TABLE " + TABLE + " (name TEXT, name1 TEXT, name2 TEXT, name3 TEXT, name4 TEXT, path TEXT, position TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * There is no key or uniqueness check, so adding the same bookmark twice stores two rows.
     */
    public void addChansonToPlaylist(String name, String name1, String name2, String name3, String name4, String path, int position) {
        String[] row = {name, name1, name2, name3, name4, path, String.valueOf(position)};
        ContentValues values = new ContentValues();
        for (int i = 0; i < COLUMNS.length; i++) {
            values.put(COLUMNS[i], row[i]);
        }
        getWritableDatabase().insert(TABLE, null, values);
    }

    public void deleteChanson(String name, String name1, String name2, String name3, String name4, String path, int position) {
        // The position is turned into text the same way as on insert, so a row added with 3 is
        // matched by "3".
        getWritableDatabase().delete(TABLE, MATCH, new String[]{name, name1, name2, name3, name4, path, String.valueOf(position)});
    }

    public ArrayList<DataList> getAllPlaylistRows() {
        return readRows(DataList::new);
    }

    /**
     * Makes one row object from the cursor's current row.
     */
    protected interface RowReader<T> {
        T read(Cursor cursor);
    }

    protected <T> ArrayList<T> readRows(RowReader<T> row) {
        ArrayList<T> rows = new ArrayList<>();
        // No ordering is given, so rows come back in whatever order SQLite returns them. An empty
        // table yields an empty list, and the cursor is closed even if a reader throws.
        try (Cursor cursor = getReadableDatabase().query(TABLE, COLUMNS, null, null, null, null, null)) {
            while (cursor.moveToNext()) {
                rows.add(row.read(cursor));
            }
        }
        return rows;
    }
}
