/*
 * Reports only network failures to the main handler, as message 10. A response of any status is
 * read to its end and discarded.
 */
package com.pelnemex.taojinyin.activity;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.IOException;

class MainFailureCallback implements Callback {
    final MainActivity activity;

    MainFailureCallback(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onFailure(final Call call, IOException e) {
        activity.handler.sendEmptyMessage(10);
    }

    @Override
    public void onResponse(final Call call, final Response response) throws IOException {
        // string() reads the whole body and closes it, which releases the connection.
        response.body().string();
    }
}
