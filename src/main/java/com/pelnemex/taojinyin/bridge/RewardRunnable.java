package com.pelnemex.taojinyin.bridge;

import com.pelnemex.taojinyin.fragment.GameFragment;

class RewardRunnable implements Runnable {
    final JsBridge bridge;

    RewardRunnable(JsBridge jsBridge) {
        bridge = jsBridge;
    }

    public void run() {
        bridge.context.serviceTab.performClick();
        GameFragment fragment = (GameFragment) bridge.context.serviceFragment;
        if(!"".equals(bridge.JsUrl)){
            fragment.webView.loadUrl(bridge.JsUrl);
        }
    }
}
