/*
 * Wraps one private SharedPreferences file opened in the constructor. Getters return the default
 * when the key is absent, and each put goes through apply, which updates memory at once and writes
 * to disk in the background.
 */
package com.renvolia.zehjasgn.ngnazoe.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes one named preferences file.
 */
public class SpHelper {

    private final SharedPreferences sp;

    public SpHelper(Context context, String spName) {
        sp = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }
}
