package com.pelnemex.taojinyin.activity;

import a.bb;
import a.h;
import a.i;

import android.os.Bundle;
import android.os.Message;

import java.io.IOException;

class CheckVersionCallback implements i {
    final SplashActivity splashActivity;

    CheckVersionCallback(SplashActivity splashActivity) {
        this.splashActivity = splashActivity;
    }

    @Override
    public void onFailure(final h call, IOException e) {
        splashActivity.handler.sendEmptyMessage(1);
    }

    @Override
    public void onResponse(final h call, final bb response)
            throws IOException {
        if (!response.c()) {
            splashActivity.handler.sendEmptyMessage(2);
            response.close();
            throw new IOException("Unexpected code " + response);
        }

        String result = response.f().f();
        Message message = Message.obtain();
        Bundle bundle = new Bundle();
        // put the json string obtained to bundle for transmitting
        bundle.putString("checkversion", result);
        message.setData(bundle);
        message.what = 7;
        splashActivity.handler.sendMessage(message);
    }
}
