/*
 * Stores key/value settings in rest_preference, one keyName/keyValue row per map entry, and can
 * wipe the table. Because savePreferences only inserts, replacing the stored settings takes a call
 * to clear first.
 */
package com.dormevo.customerpos.database;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import java.util.Iterator;
import java.util.Map;

/**
 * The database operation for preference table.
 * 
 */
public final class PreferenceDao {

    private static final String[] columns = { "keyName", "keyValue" };
    private SQLiteDatabase database;

    public PreferenceDao(SQLiteDatabase database) {
        this.database = database;
    }

    /**
     * Remove all settings from preference table.
     */
    public void clear() {
        // A null where clause deletes every row.
        database.delete("rest_preference", null, null);

    }

    /**
     * Save preference settings.
     * 
     * @param map
     *            preference settings
     */
    public void savePreferences(Map<String, String> map) {
        Iterator<Map.Entry<String, String>> iter = map.entrySet().iterator();
        // One ContentValues is reused and cleared per entry; an empty map inserts nothing.
        ContentValues cv = new ContentValues();
        while (iter.hasNext()) {
            Map.Entry<String, String> entry = iter.next();
            cv.clear();
            cv.put(columns[0], entry.getKey());
            cv.put(columns[1], entry.getValue());
            database.insert("rest_preference", null, cv);
        }
    }
}
