package com.pelnemex.taojinyin.bridge;

import com.pelnemex.taojinyin.fragment.ExchangeFragment;

class WithdrawRunnable implements Runnable {
    final JsBridge bridge;
    // the address asked for, taken when the call comes in
    final String url;

    WithdrawRunnable(JsBridge jsBridge) {
        bridge = jsBridge;
        url = jsBridge.JsUrl;
    }

    public void run() {
        bridge.context.productTab.performClick();
        ExchangeFragment fragment = (ExchangeFragment) bridge.context.productFragment;
        if(!"".equals(url)){
            fragment.webView.loadUrl(url);
        }
    }
}
