package com.pelnemex.taojinyin.activity;

import a.bb;
import a.h;
import a.i;

import android.os.Bundle;
import android.os.Message;

import java.io.IOException;

class UploadPicCallback implements i {
    final MainActivity activity;

    UploadPicCallback(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onFailure(final h call, IOException e) {
        activity.handler.sendEmptyMessage(10);
    }

    @Override
    public void onResponse(final h call, final bb response) throws IOException {
        if (!response.c()) {
            activity.handler.sendEmptyMessage(10);
            response.close();
            throw new IOException("Unexpected code " + response);
        }

        Message message = Message.obtain();
        Bundle bundle = new Bundle();
        bundle.putString("uploadpic", response.f().f());
        message.setData(bundle);
        message.what = 9;
        activity.handler.sendMessage(message);
    }
}
