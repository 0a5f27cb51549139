/*
 * Static helpers read and write single String, Long and Boolean values in a named
 * SharedPreferences file opened in MODE_PRIVATE, looking the file up by name on every call. Each
 * setter opens an editor, puts one value and commits it. KEY pairs a preference key with its
 * default, and SettingXml groups the keys kept in the settings file, so callers pass the file
 * name, key.key and key.defaultValue together.
 */
package com.garritia.musictube.manager;

import android.content.Context;
import android.content.SharedPreferences;

public class SharePreferenceManager {
    public static String getString(Context ctx, String xmlName, String key, String defaultValue) {
        SharedPreferences sharedPreferences = ctx.getSharedPreferences(xmlName, Context.MODE_PRIVATE);
        return sharedPreferences.getString(key, defaultValue);
    }

    public static void setString(Context ctx, String xmlName, String key, String value) {
        SharedPreferences sharedPreferences = ctx.getSharedPreferences(xmlName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        // commit writes to storage on the calling thread before returning, and its success flag is
        // not checked.
        editor.commit();
    }

    /**
     * The Long default is unboxed for the lookup, so a null default throws NullPointerException;
     * setLong and the Boolean methods unbox their arguments the same way.
     */
    public static Long getLong(Context ctx, String xmlName, String key, Long defaultValue) {
        SharedPreferences sharedPreferences = ctx.getSharedPreferences(xmlName, Context.MODE_PRIVATE);
        return sharedPreferences.getLong(key, defaultValue);
    }

    public static void setLong(Context ctx, String xmlName, String key, Long value) {
        SharedPreferences sharedPreferences = ctx.getSharedPreferences(xmlName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong(key, value);
        editor.commit();
    }

    public static Boolean getBoolean(Context ctx, String xmlName, String key, Boolean defaultValue) {
        SharedPreferences sharedPreferences = ctx.getSharedPreferences(xmlName, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(key, defaultValue);
    }

    public static void setBoolean(Context ctx, String xmlName, String key, Boolean value) {
        SharedPreferences sharedPreferences = ctx.getSharedPreferences(xmlName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * Pairs a preference key with the value the getters return when nothing is stored under it.
     */
    public static class KEY<T> {
        public final String key;
        public final T defaultValue;

        public KEY(String key, T defaultValue) {
            this.key = key;
            this.defaultValue = defaultValue;
        }
    }

    public static class SettingXml {
        public static final String XML_SETTING = "settings";

        public static final KEY<Boolean> KEY_ONLY_FLOW = new KEY<>("only_flow", true);
        public static final KEY<Boolean> KEY_NOTIFICATION = new KEY<>("notification", true);
        public static final KEY<Boolean> KEY_FIRST_START = new KEY<>("first_start", true);
    }
}
