package com.pelnemex.taojinyin.bridge;

import com.pelnemex.taojinyin.fragment.WashGoldFragment;

class HomeRunnable implements Runnable {
    HomeRunnable(JsBridge bridge) {
        this.bridge = bridge;
        url = bridge.JsUrl;
    }

    final JsBridge bridge;
    // the address asked for, taken when the call comes in
    final String url;

    public void run() {
        bridge.context.homeTab.performClick();
        WashGoldFragment fragment = (WashGoldFragment) bridge.context.homeFragment;
        if(!"".equals(url)){
            fragment.webView.loadUrl(url);
        }
    }
}
