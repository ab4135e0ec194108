package com.pelnemex.taojinyin.bridge;

import com.pelnemex.taojinyin.fragment.WashGoldFragment;

class HomeRunnable implements Runnable {
    HomeRunnable(JsBridge bridge) {
        this.bridge = bridge;
    }

    final JsBridge bridge;

    public void run() {
        bridge.context.homeTab.performClick();
        WashGoldFragment fragment = (WashGoldFragment) bridge.context.homeFragment;
        if(!"".equals(bridge.JsUrl)){
            fragment.webView.loadUrl(bridge.JsUrl);
        }
    }
}
