/*
 * Dismisses the update popup and downloads from the version's download address. The version must
 * already be stored by the version-check message.
 */
package com.pelnemex.taojinyin.activity;

import android.view.View;

class UpdateDownloadClickListener implements View.OnClickListener {
    final SplashActivity splashActivity;

    UpdateDownloadClickListener(SplashActivity splashActivity) {
        this.splashActivity = splashActivity;
    }

    @Override
    public void onClick(View v) {
        splashActivity.updatePopup.dismiss();
        splashActivity.downloadApk(splashActivity.version.getAppDown());
    }
}
