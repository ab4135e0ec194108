/*
 * Receives the result callbacks of every share the bridge starts. A completed share shows a short
 * toast on the bridge's activity; a cancel or an error does nothing.
 */
package com.pelnemex.taojinyin.bridge;

import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

class SharePlatformListener implements PlatformActionListener {
    final JsBridge bridge;

    SharePlatformListener(JsBridge jsBridge) {
        bridge = jsBridge;
    }

    public void onCancel(Platform platform, int action) {
    }

    public void onComplete(Platform platform, int action,
                           HashMap<String, Object> result) {
        // Makes the toast with the activity as its context.
        Toast.makeText(bridge.context, "", Toast.LENGTH_SHORT).show();
    }

    public void onError(Platform platform, int action,
                        Throwable throwable) {
    }
}
