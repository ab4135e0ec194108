/*
 * Hides the soft keyboard when the view this listener is attached to is tapped. SettingPwdActivity
 * attaches it to its root layout.
 */
package com.pelnemex.taojinyin.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Click outside to hide soft keyboard
 */

class SoftKeyboardHider implements View.OnClickListener {
    final SettingPwdActivity settingPwdActivity;

    SoftKeyboardHider(SettingPwdActivity settingPwdActivity) {
        this.settingPwdActivity = settingPwdActivity;
    }

    @Override
    public void onClick(View v) {
        InputMethodManager imm = (InputMethodManager) settingPwdActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Any view in the same window supplies a usable token. Flag 0 asks for the keyboard to be
        // hidden unconditionally.
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }
}
