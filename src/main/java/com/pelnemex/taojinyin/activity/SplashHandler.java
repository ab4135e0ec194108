/*
 * Drives the splash screen from background results, dispatched by message code. Code 7 checks for
 * a newer version and either offers the update or starts auto-login. Codes 3 and 4 track the
 * update download and then open the installer, while 1 and 2 report a failed download and fall
 * back to auto-login. Code 0 is the auto-login result and code 6 its failure; both end by opening
 * the next screen and finishing this one.
 */
package com.pelnemex.taojinyin.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.pelnemex.taojinyin.R;
import com.pelnemex.taojinyin.bean.LoginResponse;
import com.pelnemex.taojinyin.bean.Version;
import com.pelnemex.taojinyin.bridge.ConfigPrefs;

import java.lang.ref.WeakReference;

class SplashHandler extends Handler {
    final SplashActivity splashActivity;
    private final WeakReference<SplashActivity> activityRef;

    public SplashHandler(SplashActivity splashActivity, SplashActivity activity) {
        this.splashActivity = splashActivity;
        activityRef = new WeakReference<SplashActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // Result of the auto-login with the saved user
                LoginResponse loginResponse = new Gson().fromJson(msg.getData().getString("login"), LoginResponse.class);
                Intent intent = new Intent();
                // Only code "S" saves the session and opens the main screen. Any other code sends
                // the user to log in.
                if ("S".equals(loginResponse.getCode())) {
                    ConfigPrefs.saveString(splashActivity, "cookie", msg.getData().getString("cookie"));
                    ConfigPrefs.saveString(splashActivity, "uid", loginResponse.getUid());
                    intent.setClass(splashActivity, MainActivity.class);
                } else {
                    intent.setClass(splashActivity, LoginActivity.class);
                }
                splashActivity.startActivity(intent);
                splashActivity.finish();
                break;
            case 1:
                Toast.makeText(splashActivity, R.string.net_fail, Toast.LENGTH_SHORT).show();
                // Messages 1 and 2 come from the update download, so a failed update still goes on
                // to login.
                splashActivity.autoLogin();
                break;
            case 2:
                Toast.makeText(splashActivity, "错误的状态码", Toast.LENGTH_SHORT).show();
                splashActivity.autoLogin();
                break;
            case 3:
                // The bar is made visible by the first progress message and then follows
                // downloadProgress.
                splashActivity.progressBar.setVisibility(View.VISIBLE);
                splashActivity.progressBar.setProgress((int) splashActivity.downloadProgress);
                break;
            case 4:
                Intent install = new Intent(Intent.ACTION_VIEW);
                // The apk written by ApkDownloadCallback is handed to the package installer.
                install.setDataAndType(Uri.fromFile(splashActivity.apkFile), "application/vnd.android.package-archive");
                // NEW_TASK lets the installer start in its own task.
                install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                splashActivity.startActivity(install);
                break;
            case 6:
                Toast.makeText(splashActivity, R.string.net_fail, Toast.LENGTH_SHORT).show();
                splashActivity.startActivity(new Intent(splashActivity, LoginActivity.class));
                splashActivity.finish();
                break;
            case 7:
                Version version = new Gson().fromJson(msg.getData().getString("checkversion"), Version.class);
                // The version is stored, so the download button can later read its download
                // address.
                splashActivity.version = version;
                // The popup appears only for a successful check that reports a strictly newer
                // version. An equal or older version continues to auto-login.
                if ("S".equals(version.getCode()) && isNewer(version.getAppVersion(), splashActivity.versionName)) {
                    splashActivity.versionTitle.setText("发现新版本：" + version.getAppVersion());
                    splashActivity.showUpdatePopup();
                } else {
                    splashActivity.autoLogin();
                }
                break;
        }
    }

    // compares dotted version numbers such as 3.0.1 and 3.0.0
    private static boolean isNewer(String remote, String local) {
        // Splits on literal dots, because split takes a regex and a bare dot would match any
        // character.
        String[] remoteParts = remote.split("\\."), localParts = local.split("\\.");
        for (int i = 0; i < Math.max(remoteParts.length, localParts.length); i++) {
            // Missing trailing parts count as 0, so "3.0" equals "3.0.0". Every part must be a
            // decimal integer, or parseInt throws.
            int remotePart = i < remoteParts.length ? Integer.parseInt(remoteParts[i]) : 0;
            int localPart = i < localParts.length ? Integer.parseInt(localParts[i]) : 0;
            if (remotePart != localPart) {
                // The first differing part decides. For example, "3.0.1" against "3.0.0" differs
                // at index 2, and 1 > 0 gives true.
                return remotePart > localPart;
            }
        }
        return false;
    }
}
