/*
 * Hides the bridge's overlay layout when the share popup closes, undoing the visibility set when
 * the menu opened.
 */
package com.pelnemex.taojinyin.bridge;

import android.view.View;
import android.widget.PopupWindow;

class ShareMenuDismissListener implements PopupWindow.OnDismissListener {
    final JsBridge bridge;

    ShareMenuDismissListener(JsBridge jsBridge) {
        bridge = jsBridge;
    }

    public void onDismiss() {
        bridge.mainLayout.setVisibility(View.INVISIBLE);
    }
}
