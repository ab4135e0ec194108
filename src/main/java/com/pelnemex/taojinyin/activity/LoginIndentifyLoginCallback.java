/*
 * Reuses the shared login callback with the message code fixed at 5.
 */
package com.pelnemex.taojinyin.activity;

class LoginIndentifyLoginCallback extends IndentifyCodeCallback {

    LoginIndentifyLoginCallback(LoginActivity loginActivity) {
        super(loginActivity, 5);
    }
}
