package com.pelnemex.taojinyin.activity;

import a.bb;
import a.h;
import a.i;

import android.os.Bundle;
import android.os.Message;

import java.io.IOException;

class IndentifyCodeCallback implements i {
    final LoginActivity loginActivity;
    // 3 code sent, 4 password login, 5 code login
    final int what;

    IndentifyCodeCallback(LoginActivity loginActivity) {
        this(loginActivity, 3);
    }

    IndentifyCodeCallback(LoginActivity loginActivity, int what) {
        this.loginActivity = loginActivity;
        this.what = what;
    }

    @Override
    public void onFailure(final h call, IOException e) {
        loginActivity.handler.sendEmptyMessage(1);
    }

    @Override
    public void onResponse(final h call, final bb response)
            throws IOException {
        if (!response.c()) {
            loginActivity.handler.sendEmptyMessage(2);
            response.close();
            throw new IOException("Unexpected code " + response);
        }

        String cookie = response.a("Set-Cookie");
        Message message = Message.obtain();
        Bundle bundle = new Bundle();
        bundle.putString("login", response.f().f());
        bundle.putString("cookie", cookie == null ? "" : cookie.split("=")[1].split(";")[0]);
        message.setData(bundle);
        message.what = what;
        loginActivity.handler.sendMessage(message);
    }
}
