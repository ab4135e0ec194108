/*
 * OkHttp callback shared by the login requests. A network failure sends message 1 and a bad status
 * sends message 2. A success sends the response body under "login" and the cookie value under
 * "cookie", using the message code chosen at construction.
 */
package com.pelnemex.taojinyin.activity;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import android.os.Bundle;
import android.os.Message;

import java.io.IOException;

class IndentifyCodeCallback implements Callback {
    final LoginActivity loginActivity;
    // 3 code sent, 4 password login, 5 code login
    final int what;

    IndentifyCodeCallback(LoginActivity loginActivity) {
        // Without a code, the callback reports a sent SMS code, which is message 3.
        this(loginActivity, 3);
    }

    IndentifyCodeCallback(LoginActivity loginActivity, int what) {
        this.loginActivity = loginActivity;
        this.what = what;
    }

    @Override
    public void onFailure(final Call call, IOException e) {
        loginActivity.handler.sendEmptyMessage(1);
    }

    @Override
    public void onResponse(final Call call, final Response response)
            throws IOException {
        if (!response.isSuccessful()) {
            loginActivity.handler.sendEmptyMessage(2);
            response.close();
            throw new IOException("Unexpected code " + response);
        }

        String cookie = response.header("Set-Cookie");
        Message message = Message.obtain();
        Bundle bundle = new Bundle();
        // The body is read here on the OkHttp thread, so the handler only receives a string.
        bundle.putString("login", response.body().string());
        // Keeps only the first cookie's value. For example, "sid=abc; Path=/" splits on "=" to
        // give "abc; Path", which splits on ";" to give "abc". A missing header gives an empty
        // string.
        bundle.putString("cookie", cookie == null ? "" : cookie.split("=")[1].split(";")[0]);
        message.setData(bundle);
        message.what = what;
        loginActivity.handler.sendMessage(message);
    }
}
