/*
 * Posted to the UI thread to bring the game tab forward and, when the page gave a non-empty
 * address, load it in the game web view.
 */
package com.pelnemex.taojinyin.bridge;

import com.pelnemex.taojinyin.fragment.GameFragment;

class RewardRunnable implements Runnable {
    final JsBridge bridge;
    // the address asked for, taken when the call comes in
    final String url;

    RewardRunnable(JsBridge jsBridge) {
        bridge = jsBridge;
        url = jsBridge.jsUrl;
    }

    public void run() {
        bridge.context.gameTab.performClick();
        GameFragment fragment = (GameFragment) bridge.context.gameFragment;
        // An empty address only switches tabs; null is not equal to "" and still reaches loadUrl.
        if(!"".equals(url)){
            fragment.webView.loadUrl(url);
        }
    }
}
