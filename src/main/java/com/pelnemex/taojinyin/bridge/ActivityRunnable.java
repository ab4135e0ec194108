/*
 * Runs on the UI thread to bring the activity-center tab to the front and, if the bridge passed a
 * non-empty address, load it in that tab's web view.
 */
package com.pelnemex.taojinyin.bridge;

import com.pelnemex.taojinyin.fragment.ActivityCenterFragment;

class ActivityRunnable implements Runnable {

    ActivityRunnable(JsBridge jsBridge) {
        bridge = jsBridge;
        url = jsBridge.jsUrl;
    }

    final JsBridge bridge;
    // the address asked for, taken when the call comes in
    final String url;

    public void run() {
        bridge.context.activityCenterTab.performClick();

        ActivityCenterFragment fragment = (ActivityCenterFragment) bridge.context.activityCenterFragment;
        // An empty address only switches tabs; a null one is not equal to "" and so still reaches
        // loadUrl.
        if(!"".equals(url)){
            fragment.webView.loadUrl(url);
        }
    }
}
