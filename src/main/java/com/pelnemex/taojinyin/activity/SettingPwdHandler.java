/*
 * Handles the results of the password update. For code 0 it parses the JSON into LoginResponse;
 * success saves the credentials, clears the first-login flag and opens MainActivity. Codes 1 and 2
 * show a network or status toast, and any other code is ignored.
 */
package com.pelnemex.taojinyin.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.google.gson.Gson;
import com.pelnemex.taojinyin.R;
import com.pelnemex.taojinyin.bean.LoginResponse;
import com.pelnemex.taojinyin.bridge.ConfigPrefs;

import java.lang.ref.WeakReference;

class SettingPwdHandler extends Handler {
    final SettingPwdActivity settingPwdActivity;
    private final WeakReference<SettingPwdActivity> activityRef;

    public SettingPwdHandler(SettingPwdActivity settingPwdActivity, SettingPwdActivity activity) {
        this.settingPwdActivity = settingPwdActivity;
        activityRef = new WeakReference<SettingPwdActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // Get json result from http response when updating password successfully
                String receivedMessage = msg.getData().getString("loginByIndentify");
                Gson gson = new Gson();
                LoginResponse loginResponse = gson.fromJson(receivedMessage, LoginResponse.class);
                // If login successfully, save password & username,
                // set isFirstLogin flag to false and start main activity.
                if ("S".equals(loginResponse.getCode())
                        && (loginResponse.getError() == null || "".equals(loginResponse.getError().trim()))) {
                    // These are the same keys SplashActivity.autoLogin reads, so the next start
                    // logs in with the new password.
                    ConfigPrefs.saveString(settingPwdActivity, "LastPwd",
                            settingPwdActivity.newPwd);
                    ConfigPrefs.saveString(settingPwdActivity, "LastUser", settingPwdActivity.mobile);
                    ConfigPrefs.saveBoolean(settingPwdActivity, "isFirstLogin", false);
                    Intent intent = new Intent();
                    intent.setClass(settingPwdActivity, MainActivity.class);
                    settingPwdActivity.startActivity(intent);
                    // finish removes this screen, so pressing back in MainActivity does not return
                    // here.
                    settingPwdActivity.finish();
                } else {
                    // Shows the server's error text, or a fixed message when the error is null.
                    Toast.makeText(settingPwdActivity, loginResponse.getError() != null ? loginResponse.getError() : "错误的状态码",
                            Toast.LENGTH_SHORT).show();
                }
                break;
            case 1:
                Toast.makeText(settingPwdActivity, R.string.net_fail,
                        Toast.LENGTH_SHORT).show();
                break;
            case 2:
                Toast.makeText(settingPwdActivity, "错误的状态码", Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
