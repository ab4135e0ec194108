/*
 * Handles the gallery entry of the photo menu. It closes the popup first, then opens the image
 * picker through the bridge.
 */
package com.pelnemex.taojinyin.bridge;

import android.view.View;
import android.widget.PopupWindow;

class PickFileClickListener implements View.OnClickListener {
    final JsBridge bridge;
    final PopupWindow popup;

    PickFileClickListener(JsBridge jsBridge, PopupWindow pW) {
        bridge = jsBridge;
        popup = pW;
    }

    public void onClick(View view) {
        // Closing first keeps the menu from staying on screen behind the picker.
        popup.dismiss();
        bridge.doSelectPhoto();
    }
}
