/*
 * Callback for a picture upload. A network failure or a bad status sends message 10 to the main
 * handler. A success sends message 9 with the response body.
 */
package com.pelnemex.taojinyin.activity;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import android.os.Bundle;
import android.os.Message;

import java.io.IOException;

class UploadPicCallback implements Callback {
    final MainActivity activity;

    UploadPicCallback(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onFailure(final Call call, IOException e) {
        activity.handler.sendEmptyMessage(10);
    }

    @Override
    public void onResponse(final Call call, final Response response) throws IOException {
        if (!response.isSuccessful()) {
            activity.handler.sendEmptyMessage(10);
            response.close();
            // The exception ends the callback once the handler has been told and the response
            // closed.
            throw new IOException("Unexpected code " + response);
        }

        Message message = Message.obtain();
        Bundle bundle = new Bundle();
        // The body is read on the OkHttp thread, and the handler receives it under "uploadpic".
        bundle.putString("uploadpic", response.body().string());
        message.setData(bundle);
        message.what = 9;
        activity.handler.sendMessage(message);
    }
}
