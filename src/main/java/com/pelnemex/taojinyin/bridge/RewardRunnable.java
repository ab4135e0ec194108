package com.pelnemex.taojinyin.bridge;

import com.pelnemex.taojinyin.fragment.GameFragment;

class RewardRunnable implements Runnable {
    final JsBridge bridge;
    // the address asked for, taken when the call comes in
    final String url;

    RewardRunnable(JsBridge jsBridge) {
        bridge = jsBridge;
        url = jsBridge.JsUrl;
    }

    public void run() {
        bridge.context.serviceTab.performClick();
        GameFragment fragment = (GameFragment) bridge.context.serviceFragment;
        if(!"".equals(url)){
            fragment.webView.loadUrl(url);
        }
    }
}
