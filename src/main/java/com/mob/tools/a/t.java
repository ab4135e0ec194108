package com.mob.tools.a;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

class t implements OnScrollListener {
    final s a;
    // visible item count of the last scroll
    private int c;
    // first visible item of the last scroll
    private int b;

    t(s host) {
        this.a = host;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        this.b = firstVisibleItem;
        this.c = visibleItemCount;
        a.onScroll(a.listView, firstVisibleItem, visibleItemCount, totalItemCount);
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
        a.fling = scrollState == OnScrollListener.SCROLL_STATE_FLING;
        if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
            if (a.osListener != null) {
                a.osListener.a(b, c);
            } else if (a.adapter != null) {
                a.adapter.notifyDataSetChanged();
            }
        }
    }

}
