/*
 * Hides the bridge's overlay layout when the photo-source popup closes, undoing the visibility
 * chosePic set.
 */
package com.pelnemex.taojinyin.bridge;

import android.view.View;
import android.widget.PopupWindow;

class PhotoMenuDismissListener implements PopupWindow.OnDismissListener {
    final JsBridge bridge;

    PhotoMenuDismissListener(JsBridge jsBridge) {
        bridge = jsBridge;
    }

    public void onDismiss() {
        bridge.mainLayout.setVisibility(View.INVISIBLE);
    }
}
