/*
 * Sits between the list's scroll events and the s body. It records the last visible position,
 * forwards every scroll to s, and keeps the fling flag current.
 */
package com.mob.tools.a;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

class ListScrollListener implements OnScrollListener {
    final s listAdapter;
    // visible item count of the last scroll
    private int visibleItemCount;
    // first visible item of the last scroll
    private int firstVisibleItem;

    ListScrollListener(s listAdapter) {
        this.listAdapter = listAdapter;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        this.firstVisibleItem = firstVisibleItem;
        this.visibleItemCount = visibleItemCount;
        listAdapter.onScroll(listAdapter.listView, firstVisibleItem, visibleItemCount, totalItemCount);
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The flag is set to true only during a fling and cleared by any other state change.
        listAdapter.fling = scrollState == OnScrollListener.SCROLL_STATE_FLING;
        // When scrolling stops, a registered stop listener gets the last position in place of a
        // full refresh. With neither a listener nor an adapter, nothing happens.
        if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
            if (listAdapter.stopScrollListener != null) {
                listAdapter.stopScrollListener.a(firstVisibleItem, visibleItemCount);
            } else if (listAdapter.adapter != null) {
                listAdapter.adapter.notifyDataSetChanged();
            }
        }
    }

}
