package com.pelnemex.taojinyin.activity;

import a.bb;
import a.h;
import a.i;

import android.os.Bundle;
import android.os.Message;

import java.io.IOException;

class LoginPwdCallback implements i {
    final SplashActivity splashActivity;

    LoginPwdCallback(SplashActivity splashActivity) {
        this.splashActivity = splashActivity;
    }

    @Override
    public void onFailure(final h call, IOException e) {
        splashActivity.handler.sendEmptyMessage(6);
    }

    @Override
    public void onResponse(final h call, final bb response)
            throws IOException {
        if (!response.c()) {
            splashActivity.handler.sendEmptyMessage(6);
            response.close();
            throw new IOException("Unexpected code " + response);
        }

        String cookie = response.a("Set-Cookie");
        Message message = Message.obtain();
        Bundle bundle = new Bundle();
        bundle.putString("login", response.f().f());
        bundle.putString("cookie", cookie == null ? "" : cookie.split("=")[1].split(";")[0]);
        message.setData(bundle);
        message.what = 0;
        splashActivity.handler.sendMessage(message);
    }
}
