/*
 * Stores string, boolean and int values in one private preference file. Each call fetches the file
 * by name and then reads or writes a single key, so no preference object is kept between calls. An
 * absent key reads as the given default, or "" for getString(key).
 */
package com.gt.utils;

import android.content.Context;
import android.content.SharedPreferences;

import cc.tting.parking.App;

/**
 * The app's one preference file, reached through App.getContext(). Writes are committed at once.
 */
public class PreferencesUtil {

    /**
     * The file name; values saved under another name would not be found by these getters.
     */
    private static final String NAME = "tting";

    private static SharedPreferences getPreferences() {
        return App.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        return getString(key, "");
    }

    public static String getString(String key, String defValue) {
        return getPreferences().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        // commit() blocks the calling thread until the write is on disk.
        getPreferences().edit().putString(key, value).commit();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getPreferences().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        getPreferences().edit().putBoolean(key, value).commit();
    }

    public static int getInt(String key, int defValue) {
        return getPreferences().getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        getPreferences().edit().putInt(key, value).commit();
    }
}
