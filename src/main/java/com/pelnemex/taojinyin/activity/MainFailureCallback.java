package com.pelnemex.taojinyin.activity;

import a.bb;
import a.h;
import a.i;

import java.io.IOException;

class MainFailureCallback implements i {
    final MainActivity activity;

    MainFailureCallback(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onFailure(final h call, IOException e) {
        activity.handler.sendEmptyMessage(10);
    }

    @Override
    public void onResponse(final h call, final bb response) throws IOException {
        response.f().f();
    }
}
