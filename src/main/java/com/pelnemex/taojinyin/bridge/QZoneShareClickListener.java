/*
 * Shares the page address captured when the share menu opened to QZone, through the bridge.
 */
package com.pelnemex.taojinyin.bridge;

import android.view.View;

import cn.sharesdk.tencent.qzone.QZone;

class QZoneShareClickListener implements View.OnClickListener {
    final JsBridge bridge;

    QZoneShareClickListener(JsBridge jsBridge) {
        bridge = jsBridge;
    }

    public void onClick(View view) {
        bridge.showQzone(QZone.NAME, bridge.shareUrl);
    }
}
