/*
 * Stores and reads string and boolean settings in one private SharedPreferences file named
 * "config.xml". Each call opens that file by name from the given context, so callers need no
 * shared instance.
 */
package com.pelnemex.taojinyin.bridge;

import android.content.Context;
import android.content.SharedPreferences;

public class ConfigPrefs {
    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("config.xml", Context.MODE_PRIVATE);
    }

    public static void saveString(Context context, String key, String value) {
        // commit() writes synchronously on the calling thread; its success flag is not checked.
        getPrefs(context).edit().putString(key, value).commit();
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        getPrefs(context).edit().putBoolean(key, value).commit();
    }

    /**
     * The default is returned only when the key is absent.
     */
    public static String getString(Context context, String key, String defaultValue) {
        return getPrefs(context).getString(key, defaultValue);
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return getPrefs(context).getBoolean(key, defaultValue);
    }
}
