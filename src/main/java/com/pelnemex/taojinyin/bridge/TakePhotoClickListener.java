/*
 * Click handler for a popup item: it closes the popup first, then asks the bridge to start taking
 * a photo.
 */
package com.pelnemex.taojinyin.bridge;

import android.view.View;
import android.widget.PopupWindow;

class TakePhotoClickListener implements View.OnClickListener {
    final JsBridge bridge;
    final PopupWindow popup;

    TakePhotoClickListener(JsBridge jsBridge, PopupWindow pW) {
        bridge = jsBridge;
        popup = pW;
    }

    public void onClick(View view) {
        popup.dismiss();
        bridge.doTakePhoto();
    }
}
