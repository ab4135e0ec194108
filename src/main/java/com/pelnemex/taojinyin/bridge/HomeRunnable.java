/*
 * Posted to the UI thread to bring the home tab forward and, when the page gave a non-empty
 * address, load it in that tab's web view.
 */
package com.pelnemex.taojinyin.bridge;

import com.pelnemex.taojinyin.fragment.WashGoldFragment;

class HomeRunnable implements Runnable {
    HomeRunnable(JsBridge bridge) {
        this.bridge = bridge;
        url = bridge.jsUrl;
    }

    final JsBridge bridge;
    // the address asked for, taken when the call comes in
    final String url;

    public void run() {
        bridge.context.washGoldTab.performClick();
        WashGoldFragment fragment = (WashGoldFragment) bridge.context.washGoldFragment;
        // An empty address only switches tabs; null is not equal to "" and still reaches loadUrl.
        if(!"".equals(url)){
            fragment.webView.loadUrl(url);
        }
    }
}
