/*
 * Reuses the shared login callback with the message code fixed at 4.
 */
package com.pelnemex.taojinyin.activity;

class LoginPwdResultCallback extends IndentifyCodeCallback {

    LoginPwdResultCallback(LoginActivity loginActivity) {
        super(loginActivity, 4);
    }
}
