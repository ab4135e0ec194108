/*
 * Hides the layout's header, then ends its request, in that order.
 */
package com.mob.tools.a;

class HideHeaderTask implements Runnable {
    final u layout;

    HideHeaderTask(u layout) {
        this.layout = layout;
    }

    public void run() {
        layout.hideHeader();
        layout.endRequest();
    }

}
