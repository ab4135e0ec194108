/*
 * Downloads an app package into the external files directory as the package name plus ".apk". It
 * tracks byte counts on the bridge and posts message 33 with the percent each time the whole
 * percent rises. After a complete download it clears the bridge's downloading flag and opens the
 * installer on the UI thread. Any IOException, including a bad status, goes through onFailure
 * before it is rethrown.
 */
package com.pelnemex.taojinyin.bridge;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import android.content.Intent;
import android.net.Uri;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

class DownloadCallback implements Callback {
    final JsBridge bridge;
    final String packageName;

    DownloadCallback(JsBridge jsBridge, String packageName) {
        bridge = jsBridge;
        this.packageName = packageName;
    }

    public void onFailure(Call call, IOException e) {
        // Clearing the flag on failure lets a new download start.
        bridge.downloading = false;
        bridge.context.handler.sendEmptyMessage(10);
    }

    public void onResponse(Call call, Response response) throws IOException {
        try {
            // The status check throws inside the try block, so a bad status also takes the failure
            // path and sends message 10.
            if (!response.isSuccessful()) {
                response.close();
                throw new IOException("Unexpected code " + response);
            }
            ResponseBody body = response.body();
            bridge.totalBytes = body.contentLength();
            bridge.downloadedBytes = 0;
            bridge.apkFile = new File(bridge.context.getExternalFilesDir(null), packageName + ".apk");
            // Starting at -1 makes the first chunk post a message even when it rounds to 0
            // percent.
            int percent = -1;
            byte[] bytes = new byte[8192];
            try (InputStream in = body.byteStream(); FileOutputStream out = new FileOutputStream(bridge.apkFile)) {
                for (int n; (n = in.read(bytes)) != -1; ) {
                    out.write(bytes, 0, n);
                    bridge.downloadedBytes += n;
                    // For example, with 1000000 bytes total and 8192 downloaded, the percent is
                    // 0.8192, which truncates to 0. Since 0 > -1, message 33 carries 0.
                    if ((int) (bridge.downloadedBytes * 100.0 / bridge.totalBytes) > percent) {
                        percent = (int) (bridge.downloadedBytes * 100.0 / bridge.totalBytes);
                        Message message = Message.obtain();
                        message.getData().putInt("downloadapp", percent);
                        message.what = 33;
                        bridge.context.handler.sendMessage(message);
                    }
                }
            }
        } catch (IOException e) {
            onFailure(call, e);
            // The exception is rethrown after the bridge and handler have been told.
            throw e;
        }
        // The flag is cleared only once the streams have closed on a full download.
        bridge.downloading = false;
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(bridge.apkFile), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // onResponse runs on an OkHttp thread, so the installer is started on the UI thread.
        bridge.context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                bridge.context.startActivity(intent);
            }
        });
    }
}
