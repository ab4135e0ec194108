/*
 * Passes the result of the asynchronous version-check request to the splash activity's handler as
 * message codes. Views are not touched from the callback thread.
 */
package com.pelnemex.taojinyin.activity;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import android.os.Bundle;
import android.os.Message;

import java.io.IOException;

class CheckVersionCallback implements Callback {
    final SplashActivity splashActivity;

    CheckVersionCallback(SplashActivity splashActivity) {
        this.splashActivity = splashActivity;
    }

    @Override
    public void onFailure(final Call call, IOException e) {
        // Any transport failure, such as no connection or a timeout, becomes code 1. The exception
        // itself is not passed along.
        splashActivity.handler.sendEmptyMessage(1);
    }

    @Override
    public void onResponse(final Call call, final Response response)
            throws IOException {
        // A non-2xx reply first sends code 2. It then closes the response to free the connection
        // and throws, which only ends this callback.
        if (!response.isSuccessful()) {
            splashActivity.handler.sendEmptyMessage(2);
            response.close();
            throw new IOException("Unexpected code " + response);
        }

        // string() reads the whole body and closes it. The raw JSON goes out unparsed under key
        // checkversion with code 7.
        String result = response.body().string();
        Message message = Message.obtain();
        Bundle bundle = new Bundle();
        // put the json string obtained to bundle for transmitting
        bundle.putString("checkversion", result);
        message.setData(bundle);
        message.what = 7;
        splashActivity.handler.sendMessage(message);
    }
}
