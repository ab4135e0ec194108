/*
 * The first time the account field gains focus while a saved password is shown, clears the
 * password field. The flag is then dropped, so later focus keeps whatever was typed.
 */
package com.pelnemex.taojinyin.activity;

import android.view.View;

class LoginAccountFocusListener implements View.OnFocusChangeListener {
    final LoginActivity loginActivity;

    LoginAccountFocusListener(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // the shown saved password gives way to a new one
        if (hasFocus && loginActivity.hasSavedPassword) {
            loginActivity.passwordInput.setText("");
            loginActivity.hasSavedPassword = false;
        }
    }
}
