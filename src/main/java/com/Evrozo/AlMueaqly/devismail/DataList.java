package com.Evrozo.AlMueaqly.devismail;

import android.database.Cursor;

/**
 * One bookmarked row of DB_Helper: the five names, the path and the list position (as text).
 */
public class DataList {

    private final String name, name1, name2, name3, name4, path, position;

    /**
     * Reads the columns in the order DB_Helper creates them.
     */
    public DataList(Cursor cursor) {
        name = cursor.getString(0);
        name1 = cursor.getString(1);
        name2 = cursor.getString(2);
        name3 = cursor.getString(3);
        name4 = cursor.getString(4);
        path = cursor.getString(5);
        position = cursor.getString(6);
    }

    public String getName() {
        return name;
    }

    public String getName1() {
        return name1;
    }

    public String getName2() {
        return name2;
    }

    public String getName3() {
        return name3;
    }

    public String getName4() {
        return name4;
    }

    public String getPath() {
        return path;
    }

    public String getPosition() {
        return position;
    }

    /**
     * The five names, the path and the position joined with no separator, the key the list
     * screens compare against.
     */
    public String getNamePosition() {
        return name + name1 + name2 + name3 + name4 + path + position;
    }
}
