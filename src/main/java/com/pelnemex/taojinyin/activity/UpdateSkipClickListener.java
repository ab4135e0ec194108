/*
 * Dismisses the update popup and continues with auto-login, the same path taken when no newer
 * version exists.
 */
package com.pelnemex.taojinyin.activity;

import android.view.View;

class UpdateSkipClickListener implements View.OnClickListener {
    final SplashActivity splashActivity;

    UpdateSkipClickListener(SplashActivity splashActivity) {
        this.splashActivity = splashActivity;
    }

    @Override
    public void onClick(View v) {
        splashActivity.updatePopup.dismiss();
        splashActivity.autoLogin();
    }
}
