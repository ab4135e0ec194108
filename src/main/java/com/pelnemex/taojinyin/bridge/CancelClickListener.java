/*
 * Closes the popup it was built with when tapped, and does nothing else.
 */
package com.pelnemex.taojinyin.bridge;

import android.view.View;
import android.widget.PopupWindow;

class CancelClickListener implements View.OnClickListener {
    final JsBridge bridge;
    final PopupWindow popup;

    CancelClickListener(JsBridge jsBridge, PopupWindow pW) {
        bridge = jsBridge;
        popup = pW;
    }

    public void onClick(View view) {
        popup.dismiss();
    }
}
