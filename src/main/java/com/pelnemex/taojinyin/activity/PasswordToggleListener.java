/*
 * Flips the login form between password mode and SMS code mode. It updates the label, the input
 * type, the send-code button, the switch text and the passwordMode flag together, so the next
 * login click follows the new mode.
 */
package com.pelnemex.taojinyin.activity;

import android.text.InputType;
import android.view.View;

import com.pelnemex.taojinyin.R;

class PasswordToggleListener implements View.OnClickListener {
    final LoginActivity loginActivity;

    PasswordToggleListener(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void onClick(View v) {
        if (loginActivity.passwordMode) {
            loginActivity.modeLabel.setText(R.string.identify_code);
            // Code mode uses a visible-password input type, so the code is readable and not
            // masked.
            loginActivity.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            loginActivity.sendCodeView.setVisibility(View.VISIBLE);
            loginActivity.switchModeView.setText(R.string.identify_login);
            loginActivity.passwordMode = false;
        } else {
            loginActivity.modeLabel.setText(R.string.password);
            // INVISIBLE hides the send-code button but keeps its space, so the layout does not
            // shift.
            loginActivity.sendCodeView.setVisibility(View.INVISIBLE);
            loginActivity.passwordInput
                    .setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            loginActivity.passwordMode = true;
            loginActivity.switchModeView.setText(R.string.password_login);
        }
    }
}
