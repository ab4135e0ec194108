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
        String versionInfo = getPackageInfo2(context).versionName;
        String[] infos = versionInfo.split("-");
        String[] nums = infos[1].split("\\.");
        return nums[0] + "." + nums[1] + "." + nums[2];
    }

    public static String getBuildNumber(Context context) {
        String[] infos = getPackageInfo2(context).versionName.split("\\.");
        return infos[3];
    }

    public static String getChannel(Context context) {
        return getPackageInfo2(context).versionName.split("-")[0];
    }

    private static PackageInfo getPackageInfo2(Context context) {
        PackageInfo pi = null;
        try {
            PackageManager pm = context.getPackageManager();
            pi = pm.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_CONFIGURATIONS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pi;
    }
}
