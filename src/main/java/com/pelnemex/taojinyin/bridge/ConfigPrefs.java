package com.pelnemex.taojinyin.bridge;

import android.content.Context;
import android.content.SharedPreferences;

public class ConfigPrefs {
    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("config.xml", Context.MODE_PRIVATE);
    }

    public static void saveString(Context context, String param, String value) {
        getPrefs(context).edit().putString(param, value).commit();
    }

    public static void saveBoolean(Context context, String param, boolean value) {
        getPrefs(context).edit().putBoolean(param, value).commit();
    }

    public static String getString2(Context context, String param, String value) {
        return getPrefs(context).getString(param, value);
    }

    public static boolean getBoolean2(Context context, String param, boolean value) {
        return getPrefs(context).getBoolean(param, value);
    }
}
