/*
 * Callback for the splash screen's automatic login. A network failure and a bad status both send
 * message 6, which leads to the login screen. A success sends message 0 with the body and the
 * cookie value.
 */
package com.pelnemex.taojinyin.activity;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import android.os.Bundle;
import android.os.Message;

import java.io.IOException;

class LoginPwdCallback implements Callback {
    final SplashActivity splashActivity;

    LoginPwdCallback(SplashActivity splashActivity) {
        this.splashActivity = splashActivity;
    }

    @Override
    public void onFailure(final Call call, IOException e) {
        splashActivity.handler.sendEmptyMessage(6);
    }

    @Override
    public void onResponse(final Call call, final Response response)
            throws IOException {
        if (!response.isSuccessful()) {
            // A bad status reports 6 rather than 2, so the splash falls through to manual login.
            splashActivity.handler.sendEmptyMessage(6);
            response.close();
            throw new IOException("Unexpected code " + response);
        }

        String cookie = response.header("Set-Cookie");
        Message message = Message.obtain();
        Bundle bundle = new Bundle();
        bundle.putString("login", response.body().string());
        // Keeps only the first cookie's value, for example "abc" from "sid=abc; Path=/". A missing
        // header gives an empty string.
        bundle.putString("cookie", cookie == null ? "" : cookie.split("=")[1].split(";")[0]);
        message.setData(bundle);
        message.what = 0;
        splashActivity.handler.sendMessage(message);
    }
}
