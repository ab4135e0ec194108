/*
 * Selects all the phone text whenever the phone field gains focus, so typing replaces the whole
 * number. Losing focus does nothing.
 */
package com.pelnemex.taojinyin.activity;

import android.view.View;

class PhoneFocusSelectListener implements View.OnFocusChangeListener {
    final LoginActivity loginActivity;

    PhoneFocusSelectListener(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            loginActivity.phoneInput.selectAll();
        }
    }
}
