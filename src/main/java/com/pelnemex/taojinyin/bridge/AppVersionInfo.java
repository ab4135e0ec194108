/*
 * Reads the app's versionName and splits it into channel, three-part version and build number,
 * assuming the "channel-a.b.c.d" form shown below. All three getters go through getPackageInfo,
 * which returns null when the lookup fails.
 */
package com.pelnemex.taojinyin.bridge;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 返回app version format：
 * app-3.0.0.9
 */
public class AppVersionInfo {

    public static String getVersionNumber(Context context) {
        String versionInfo = getPackageInfo(context).versionName;
        String[] parts = versionInfo.split("-");
        String[] nums = parts[1].split("\\.");
        return nums[0] + "." + nums[1] + "." + nums[2];
    }

    public static String getBuildNumber(Context context) {
        String[] parts = getPackageInfo(context).versionName.split("\\.");
        return parts[3];
    }

    public static String getChannel(Context context) {
        return getPackageInfo(context).versionName.split("-")[0];
    }

    private static PackageInfo getPackageInfo(Context context) {
        PackageInfo info = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            info = packageManager.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_CONFIGURATIONS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return info;
    }
}
