// Stand-in for the social share and sign-in service's entry class: no real clients, platforms answer at once.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
    static boolean clientsInstalled;

    // for tests: when true, platforms answer onComplete instead of onError
    public static void setClientsInstalled(boolean installed) {
        clientsInstalled = installed;
    }

    /**
     * Does nothing here; ShareSDK's initSDK sets the SDK up.
     */
    public static void initSDK(Context context) {
    }

    public static void stopSDK(Context context) {
    }

    public static Platform getPlatform(Context context, String name) {
        return new Platform(name);
    }

    public static Platform getPlatform(String name) {
        return new Platform(name);
    }
}
