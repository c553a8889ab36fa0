/*
 * Wraps SharedPreferences, either the app's default file or a named private one, with typed get
 * and put calls. Each put writes synchronously with commit and returns whether it succeeded, while
 * clear uses apply and reports nothing.
 */
package com.melnotix.adg.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferenceHelper {
    private SharedPreferences prefs;

    public PreferenceHelper(Context context) {
        // A null context leaves prefs null, so the object is still built but every later get, put
        // or clear throws NullPointerException.
        if (context == null) {
            return;
        }
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public PreferenceHelper(Context context, String fileName) {
        if (context == null) {
            return;
        }
        prefs = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public static PreferenceHelper named(Context context, String fileName) {
        return new PreferenceHelper(context, fileName);
    }

    public static PreferenceHelper getDefault(Context context) {
        return new PreferenceHelper(context);

    }

    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    /**
     * apply changes memory at once and writes to disk later, so no success flag is available here.
     */
    public void clear() {
        SharedPreferences.Editor edit = prefs.edit();
        edit.clear();
        edit.apply();
    }

    /**
     * Stores the value passed as defaultValue under key.
     */
    public boolean putLong(String key, long defaultValue) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putLong(key, defaultValue);
        return edit.commit();
    }

    public boolean putString(String key, String value) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString(key, value);
        return edit.commit();
    }

    public boolean putBoolean(String key, boolean value) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putBoolean(key, value);
        return edit.commit();
    }

    public long getLong(String key, long defaultValue) {
        return prefs.getLong(key, defaultValue);
    }
}
