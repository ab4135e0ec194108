package com.mob.tools;

import android.util.Log;

public class e {
    private static final String b = "com.mob.tools";
    private static e a;

    private e() {
    }

    public static synchronized e a() {
        if (a == null) {
            a = new e();
        }
        return a;
    }

    public void w(Throwable t) {
        Log.w(b, t);
    }

}
