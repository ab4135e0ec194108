/*
 * Streams an update package to update.apk in the activity's external files directory. It reports
 * to the splash handler by message code: 1 on a network failure, 2 on a bad status, 3 when the
 * whole percent rises, and 4 when the file is complete.
 */
package com.pelnemex.taojinyin.activity;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

class ApkDownloadCallback implements Callback {
    final SplashActivity splashActivity;

    ApkDownloadCallback(SplashActivity splashActivity) {
        this.splashActivity = splashActivity;
    }

    @Override
    public void onFailure(final Call call, IOException e) {
        splashActivity.handler.sendEmptyMessage(1);
    }

    @Override
    public void onResponse(final Call call, final Response response)
            throws IOException {
        if (!response.isSuccessful()) {
            splashActivity.handler.sendEmptyMessage(2);
            response.close();
            // The exception ends the callback once the handler has been told and the response
            // closed.
            throw new IOException("Unexpected code " + response);
        }

        ResponseBody body = response.body();
        double total = body.contentLength();
        double done = 0;
        splashActivity.apkFile = new File(splashActivity.getExternalFilesDir(null), "update.apk");
        byte[] buffer = new byte[8192];
        try (InputStream in = body.byteStream(); FileOutputStream out = new FileOutputStream(splashActivity.apkFile)) {
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
                done += n;
                // Progress is a double percentage. For example, with a total of 200000 bytes and
                // 8192 done, it is 4.096, which the bar shows as 4.
                splashActivity.downloadProgress = done * 100 / total;
                // A message is sent only when the whole percent rises past the last one shown, so
                // there are at most about a hundred progress messages.
                if ((int) splashActivity.downloadProgress > splashActivity.shownPercent) {
                    splashActivity.shownPercent = (int) splashActivity.downloadProgress;
                    splashActivity.handler.sendEmptyMessage(3);
                }
            }
        }
        // This runs after try-with-resources has closed both streams, so the install step sees the
        // finished file.
        splashActivity.handler.sendEmptyMessage(4);
    }
}
