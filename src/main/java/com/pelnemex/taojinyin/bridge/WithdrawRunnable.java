/*
 * Posted to the UI thread to bring the exchange tab forward and, when the page gave a non-empty
 * address, load it in that tab's web view.
 */
package com.pelnemex.taojinyin.bridge;

import com.pelnemex.taojinyin.fragment.ExchangeFragment;

class WithdrawRunnable implements Runnable {
    final JsBridge bridge;
    // the address asked for, taken when the call comes in
    final String url;

    WithdrawRunnable(JsBridge jsBridge) {
        bridge = jsBridge;
        url = jsBridge.jsUrl;
    }

    public void run() {
        bridge.context.exchangeTab.performClick();
        ExchangeFragment fragment = (ExchangeFragment) bridge.context.exchangeFragment;
        // An empty address only switches tabs; null is not equal to "" and still reaches loadUrl.
        if(!"".equals(url)){
            fragment.webView.loadUrl(url);
        }
    }
}
