/*
 * Shares the page address captured when the share menu opened to WeChat friends, through the
 * bridge's shared WeChat method.
 */
package com.pelnemex.taojinyin.bridge;

import android.view.View;

import cn.sharesdk.wechat.friends.Wechat;

class WechatShareClickListener implements View.OnClickListener {
    final JsBridge bridge;

    WechatShareClickListener(JsBridge jsBridge) {
        bridge = jsBridge;
    }

    public void onClick(View view) {
        bridge.wechatshow(bridge.shareUrl, Wechat.NAME);
    }
}
