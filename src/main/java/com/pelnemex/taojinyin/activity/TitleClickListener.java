/*
 * Finishes the password-setting activity on any click of the view it is attached to.
 */
package com.pelnemex.taojinyin.activity;

import android.view.View;

class TitleClickListener implements View.OnClickListener {
    final SettingPwdActivity settingPwdActivity;

    TitleClickListener(SettingPwdActivity settingPwdActivity) {
        this.settingPwdActivity = settingPwdActivity;
    }

    @Override
    public void onClick(View v) {
        settingPwdActivity.finish();
    }
}
