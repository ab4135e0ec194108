/*
 * On a package-added broadcast, passes the new package's name to the activity's installApp. The
 * name is the scheme-specific part of the package URI. Other actions are ignored.
 */
package com.pelnemex.taojinyin.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class PackageReceiver extends BroadcastReceiver {
    final MainActivity activity;

    PackageReceiver(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
            activity.installApp(intent.getData().getSchemeSpecificPart());
        }
    }
}
