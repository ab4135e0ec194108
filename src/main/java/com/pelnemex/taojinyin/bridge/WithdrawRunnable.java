package com.pelnemex.taojinyin.bridge;

import com.pelnemex.taojinyin.fragment.ExchangeFragment;

class WithdrawRunnable implements Runnable {
    final JsBridge bridge;

    WithdrawRunnable(JsBridge jsBridge) {
        bridge = jsBridge;
    }

    public void run() {
        bridge.context.productTab.performClick();
        ExchangeFragment fragment = (ExchangeFragment) bridge.context.productFragment;
        if(!"".equals(bridge.JsUrl)){
            fragment.webView.loadUrl(bridge.JsUrl);
        }
    }
}
