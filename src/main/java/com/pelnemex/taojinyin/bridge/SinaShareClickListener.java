/*
 * Shares the page address captured when the share menu opened to Sina Weibo, through the bridge.
 */
package com.pelnemex.taojinyin.bridge;

import android.view.View;

class SinaShareClickListener implements View.OnClickListener {
    final JsBridge bridge;

    SinaShareClickListener(JsBridge jsBridge) {
        bridge = jsBridge;
    }

    public void onClick(View view) {
        bridge.shareSina(bridge.shareUrl);
    }
}
