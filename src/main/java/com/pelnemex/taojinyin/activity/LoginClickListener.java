/*
 * Reads the trimmed phone and password into the activity and rejects the click with a toast if
 * either is empty. It then sends the login by password or by SMS code, depending on the current
 * mode.
 */
package com.pelnemex.taojinyin.activity;

import android.view.View;
import android.widget.Toast;

import com.pelnemex.taojinyin.R;
import com.pelnemex.taojinyin.bridge.ConfigPrefs;

class LoginClickListener implements View.OnClickListener {
    final LoginActivity loginActivity;

    LoginClickListener(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void onClick(View v) {
        loginActivity.phone = loginActivity.phoneInput.getText().toString().trim();
        loginActivity.password = loginActivity.passwordInput.getText().toString().trim();
        if ("".equals(loginActivity.phone) || "".equals(loginActivity.password)) {
            Toast.makeText(loginActivity, "手机号或密码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // the saved password is shown as a placeholder
        if (loginActivity.hasSavedPassword
                && loginActivity.password.equals(loginActivity.getString(R.string.origin_password))) {
            // If the field still shows the placeholder text, the stored LastPwd is used instead.
            // It falls back to an empty string if none was saved.
            loginActivity.password = ConfigPrefs.getString(loginActivity, "LastPwd", "");
        }
        // In code mode, the password field holds the SMS code, and loginBySms sends it.
        if (loginActivity.passwordMode) {
            loginActivity.loginByPassword();
        } else {
            loginActivity.loginBySms();
        }
    }
}
