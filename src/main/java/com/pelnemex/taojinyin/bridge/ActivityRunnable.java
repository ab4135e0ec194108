package com.pelnemex.taojinyin.bridge;

import com.pelnemex.taojinyin.fragment.ActivityCenterFragment;

class ActivityRunnable implements Runnable {

    ActivityRunnable(JsBridge jsBridge) {
        bridge = jsBridge;
    }

    final JsBridge bridge;

    public void run() {
        bridge.context.mineTab.performClick();

        ActivityCenterFragment fragment = (ActivityCenterFragment) bridge.context.mineFragment;
        if(!"".equals(bridge.JsUrl)){
            fragment.webView.loadUrl(bridge.JsUrl);
        }
    }
}
