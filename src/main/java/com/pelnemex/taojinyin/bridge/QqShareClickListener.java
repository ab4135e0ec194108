/*
 * Shares the page address captured when the share menu opened to QQ, through the bridge.
 */
package com.pelnemex.taojinyin.bridge;

import android.view.View;

import cn.sharesdk.tencent.qq.QQ;

class QqShareClickListener implements View.OnClickListener {
    final JsBridge bridge;

    QqShareClickListener(JsBridge jsBridge) {
        bridge = jsBridge;
    }

    public void onClick(View view) {
        bridge.showQQ(QQ.NAME, bridge.shareUrl);
    }
}
