/*
 * Posted to the UI thread to bring the personal tab forward and, when the page gave a non-empty
 * address, load it in that tab's web view.
 */
package com.pelnemex.taojinyin.bridge;

import com.pelnemex.taojinyin.fragment.PersonalFragment;

class ProfileRunnable implements Runnable {
     ProfileRunnable(JsBridge jsBridge) {
        bridge = jsBridge;
        url = jsBridge.jsUrl;
    }

    final JsBridge bridge;
    // the address asked for, taken when the call comes in
    final String url;

    public void run() {
        bridge.context.personalTab.performClick();

        PersonalFragment fragment = (PersonalFragment) bridge.context.personalFragment;
        // An empty address only switches tabs; null is not equal to "" and still reaches loadUrl.
        if(!"".equals(url)){
            fragment.webView.loadUrl(url);
        }
    }
}
