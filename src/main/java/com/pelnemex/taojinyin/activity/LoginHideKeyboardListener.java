/*
 * Asks the input method manager to hide the soft keyboard, using the clicked view's window token.
 * A flag of 0 applies no extra hide conditions.
 */
package com.pelnemex.taojinyin.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Click outside to hide soft keyboard
 */
class LoginHideKeyboardListener implements View.OnClickListener {
    final LoginActivity loginActivity;

    LoginHideKeyboardListener(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void onClick(View v) {
        InputMethodManager imm = (InputMethodManager) loginActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }
}
