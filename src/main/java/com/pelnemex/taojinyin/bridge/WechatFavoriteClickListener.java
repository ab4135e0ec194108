/*
 * Shares the page address captured when the share menu opened to WeChat favorites, by naming that
 * platform in the bridge's shared WeChat method.
 */
package com.pelnemex.taojinyin.bridge;

import android.view.View;

import cn.sharesdk.wechat.favorite.WechatFavorite;

class WechatFavoriteClickListener implements View.OnClickListener {
    final JsBridge bridge;

    WechatFavoriteClickListener(JsBridge jsBridge) {
        bridge = jsBridge;
    }

    public void onClick(View view) {
        bridge.wechatshow(bridge.shareUrl, WechatFavorite.NAME);
    }
}
