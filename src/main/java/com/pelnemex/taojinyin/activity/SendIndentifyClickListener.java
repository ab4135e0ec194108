/*
 * Reads the trimmed phone into the activity, where the code-login handler later reuses it. It asks
 * for a verification code only when the phone is not empty.
 */
package com.pelnemex.taojinyin.activity;

import android.view.View;
import android.widget.Toast;

class SendIndentifyClickListener implements View.OnClickListener {
    final LoginActivity loginActivity;

    SendIndentifyClickListener(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void onClick(View v) {
        loginActivity.phone = loginActivity.phoneInput.getText().toString().trim();
        if ("".equals(loginActivity.phone)) {
            Toast.makeText(loginActivity, "请输入手机号", Toast.LENGTH_SHORT).show();
        } else {
            loginActivity.requestValidCode();
        }
    }
}
