/*
 * Runs on the main thread and turns message codes from the login callbacks into UI actions. Codes
 * 1, 2 and 6 only show a toast. Every other code parses the "login" JSON and stops unless its code
 * is "S". After that, 3 confirms the SMS was sent, 4 saves the credentials and opens the main
 * screen, and 5 opens password setting. Both 4 and 5 then save the cookie, uid and union key
 * before finishing this activity.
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

class LoginHandler extends Handler {
    final LoginActivity loginActivity;
    private final WeakReference<LoginActivity> activityRef;

    public LoginHandler(LoginActivity loginActivity, LoginActivity activity) {
        this.loginActivity = loginActivity;
        activityRef = new WeakReference<LoginActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                Toast.makeText(loginActivity, R.string.net_fail, Toast.LENGTH_SHORT).show();
                return;
            case 2:
                Toast.makeText(loginActivity, "错误的状态码", Toast.LENGTH_SHORT).show();
                return;
            case 6:
                // the third-party sign-in's answer
                Toast.makeText(loginActivity, msg.getData().getString("share"), Toast.LENGTH_SHORT).show();
                return;
        }
        // Messages 3, 4 and 5 all come from IndentifyCodeCallback, which always puts the body
        // under "login".
        LoginResponse loginResponse = new Gson().fromJson(msg.getData().getString("login"), LoginResponse.class);
        if (!"S".equals(loginResponse.getCode())) {
            // Shows the server's error text if present, otherwise a generic status message.
            Toast.makeText(loginActivity, loginResponse.getError() != null ? loginResponse.getError() : "错误的状态码",
                    Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent();
        switch (msg.what) {
            case 3:
                Toast.makeText(loginActivity, "验证码已发送", Toast.LENGTH_SHORT).show();
                // Message 3 returns here, so a sent code never saves the session or leaves the
                // screen.
                return;
            case 4:
                // Saving the phone and password lets later launches auto-login and refill the
                // form.
                ConfigPrefs.saveString(loginActivity, "LastUser", loginActivity.phone);
                ConfigPrefs.saveString(loginActivity, "LastPwd", loginActivity.password);
                ConfigPrefs.saveBoolean(loginActivity, "isFirstLogin", false);
                intent.setClass(loginActivity, MainActivity.class);
                break;
            case 5:
                intent.setClass(loginActivity, SettingPwdActivity.class);
                intent.putExtra("mobile", loginActivity.phone);
                // In code login, the password field holds the SMS code, so it is passed on as the
                // verification code.
                intent.putExtra("indentifyCode", loginActivity.password);
                break;
        }
        // The cookie may be an empty string when the response had no Set-Cookie header.
        ConfigPrefs.saveString(loginActivity, "cookie", msg.getData().getString("cookie"));
        ConfigPrefs.saveString(loginActivity, "uid", loginResponse.getUid());
        // Stores the union key as new if none exists yet, and replaces the stored one otherwise.
        if (loginActivity.store.getUnicode() == null) {
            loginActivity.store.saveUnicode(loginResponse.getUnionkey());
        } else {
            loginActivity.store.updateUnicode(loginResponse.getUnionkey());
        }
        loginActivity.startActivity(intent);
        loginActivity.finish();
    }
}
