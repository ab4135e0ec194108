/*
 * Shares the page address captured when the share menu opened to WeChat moments, through the
 * bridge's shared WeChat method.
 */
package com.pelnemex.taojinyin.bridge;

import android.view.View;

import cn.sharesdk.wechat.moments.WechatMoments;

class WechatMomentsClickListener implements View.OnClickListener {
    final JsBridge bridge;

    WechatMomentsClickListener(JsBridge jsBridge) {
        bridge = jsBridge;
    }

    public void onClick(View view) {
        bridge.wechatshow(bridge.shareUrl, WechatMoments.NAME);
    }
}
