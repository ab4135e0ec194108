/*
 * Validates the two password fields on submit. It calls updatePassword only when both fields are
 * non-blank, they match after trimming, and newPwd has at least 6 characters; otherwise a toast
 * names the first check that failed.
 */
package com.pelnemex.taojinyin.activity;

import android.view.View;
import android.widget.Toast;

import com.pelnemex.taojinyin.R;

class PasswordConfirmClickListener implements View.OnClickListener {
    final SettingPwdActivity settingPwdActivity;

    PasswordConfirmClickListener(SettingPwdActivity settingPwdActivity) {
        this.settingPwdActivity = settingPwdActivity;
    }

    @Override
    public void onClick(View v) {
        // Check user input data by hand
        settingPwdActivity.newPwd = settingPwdActivity.newPwdEdit.getText().toString();
        settingPwdActivity.confirmPwd = settingPwdActivity.confirmEdit.getText().toString();
        if ("".equals(settingPwdActivity.newPwd.trim())
                || "".equals(settingPwdActivity.confirmPwd.trim())) {
            Toast.makeText(settingPwdActivity, R.string.pwd_empty, 
                    Toast.LENGTH_SHORT).show();
        } else if (!settingPwdActivity.newPwd.trim().equals(settingPwdActivity.confirmPwd.trim())) {
            Toast.makeText(settingPwdActivity, R.string.pwd_not_same,
                    Toast.LENGTH_SHORT).show();
        } else if (settingPwdActivity.newPwd.length() < 6){
            Toast.makeText(settingPwdActivity, R.string.pwd_too_short,
                    Toast.LENGTH_SHORT).show();
        } else {
            // Post user password through http and receive json result
            settingPwdActivity.updatePassword();
        }
    }
}
