/*
 * Lazily creates one shared logger on first use and logs throwables as warnings under one fixed
 * tag. getInstance is synchronized, so concurrent first calls still get the same instance.
 */
package com.mob.tools;

import android.util.Log;

public class MobLog {
    private static final String TAG = "com.mob.tools";
    private static MobLog instance;

    private MobLog() {
    }

    public static synchronized MobLog getInstance() {
        if (instance == null) {
            instance = new MobLog();
        }
        return instance;
    }

    public void w(Throwable t) {
        Log.w(TAG, t);
    }

}
