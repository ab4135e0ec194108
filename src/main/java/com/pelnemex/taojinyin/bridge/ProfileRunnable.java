package com.pelnemex.taojinyin.bridge;

import com.pelnemex.taojinyin.fragment.PersonalFragment;

class ProfileRunnable implements Runnable {
     ProfileRunnable(JsBridge jsBridge) {
        bridge = jsBridge;
    }

    final JsBridge bridge;

    public void run() {
        bridge.context.moreTab.performClick();

        PersonalFragment fragment = (PersonalFragment) bridge.context.moreFragment;
        if(!"".equals(bridge.JsUrl)){
            fragment.webView.loadUrl(bridge.JsUrl);
        }
    }
}
