/*
 * Posted to the UI thread so the photo menu is inflated and shown there.
 */
package com.pelnemex.taojinyin.bridge;

class PickPhotoRunnable implements Runnable {
    final JsBridge bridge;

    PickPhotoRunnable(JsBridge jsBridge) {
        bridge = jsBridge;
    }

    public void run() {
        bridge.chosePic();
    }
}
