/*
 * Implements pull-to-refresh as a RelativeLayout. setAdapter fills the layout with the adapter's
 * body view and places its measured header view just above the top edge. dispatchTouchEvent turns
 * vertical drags into a scroll at half the finger's distance, which reveals the header, and
 * reports progress to the adapter through onPullDown. Releasing past the header height locks the
 * header open and starts a request through adapter.onRequest; a shorter pull springs back. a()
 * later posts hideHeaderTask, but never sooner than one second after the request began.
 */
package com.mob.tools.a;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

public class u extends RelativeLayout {
    // whether a refresh request is running
    private boolean requesting;
    // pulling is disabled while set
    private boolean pullDisabled;
    // header height
    private int headerHeight;
    // current pull offset
    private int pullOffset;
    // last touch y
    private float lastTouchY;
    // time the last request started
    private long requestStartTime;
    private View headerView;
    private View bodyView;
    // task hiding the header
    private Runnable hideHeaderTask;
    private q adapter;

    public u(Context context) {
        super(context);
        init();
    }

    // copy of the event turned into ACTION_CANCEL
    private MotionEvent toCancelEvent(MotionEvent event) {
        return MotionEvent.obtain(event.getDownTime(),
                event.getEventTime(), MotionEvent.ACTION_CANCEL, event.getX(),
                event.getY(), event.getMetaState());
    }

    private void init() {
        // A single Runnable is created here, so every later post or postDelayed in a() schedules
        // the same instance.
        hideHeaderTask = new HideHeaderTask(this);
    }

    // starts a refresh request
    private void startRequest() {
        // a() measures the one-second minimum display time from this timestamp.
        requestStartTime = System.currentTimeMillis();
        requesting = true;
        if (adapter != null) {
            adapter.onRequest();
        }
    }

    /**
     * Only clears the flag and leaves the scroll position alone, so the header stays visible until
     * hideHeader or a() runs.
     */
    final void endRequest() {
        requesting = false;
    }

    // scrolls the header back out of sight
    final void hideHeader() {
        // Resetting pullOffset matters here: the next drag adds to this value and would otherwise
        // start from the old offset.
        pullOffset = 0;
        scrollTo(0, 0);
        if (adapter != null) {
            adapter.onReversed();
        }
    }

    private boolean canPull() {
        return !pullDisabled && adapter.isPullReady();
    }

    // hides the header, keeping it at least one second after the request started
    public void a() {
        // Example: a request that started 300 ms ago is hidden after a 700 ms delay, while one
        // that started 1500 ms ago is posted at once.
        long elapsed = System.currentTimeMillis() - requestStartTime;
        if (elapsed < 1000) {
            postDelayed(hideHeaderTask, 1000 - elapsed);
        } else {
            post(hideHeaderTask);
        }
    }

    // shows the header and optionally starts a request
    public void a(boolean request) {
        // Opens the header fully in code. With false it only shows the header and does not call
        // onRequest.
        pullOffset = headerHeight;
        scrollTo(0, -pullOffset);
        if (request) {
            startRequest();
        }
    }

    public boolean dispatchTouchEvent(MotionEvent event) {
        // Scroll values are negative because scrollTo with a negative y moves the content down,
        // which uncovers the header that sits above the top.
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            lastTouchY = event.getY();
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            // During a request, any release snaps back to exactly the header height, so a partial
            // push-up or an over-pull never stays half-way.
            if (requesting) {
                pullOffset = headerHeight;
                scrollTo(0, -pullOffset);
            } else if (pullOffset > headerHeight) {
                pullOffset = headerHeight;
                scrollTo(0, -pullOffset);
                if (adapter != null) {
                    adapter.onPullDown(100);
                }
                startRequest();
                event = toCancelEvent(event);
            } else if (pullOffset != 0) {
                hideHeader();
                if (adapter != null) {
                    adapter.onPullDown(0);
                }
            }
            break;
        case MotionEvent.ACTION_MOVE:
        {
            float y = event.getY();
            if (requesting || canPull()) {
                // Halving damps the pull: a 60 px finger move adds 30 px. The compound assignment
                // narrows to int, so any fraction is dropped.
                pullOffset += (y - lastTouchY) / 2;
                if (pullOffset > 0) {
                    scrollTo(0, -pullOffset);
                    if (!requesting && adapter != null) {
                        // Progress is a percentage of the header height: an offset of 60 with a
                        // header of 120 gives 50. An over-pull gives more than 100.
                        adapter.onPullDown(pullOffset * 100 / headerHeight);
                    }
                    // Children receive a cancel instead of the move, so a list underneath does not
                    // scroll while the header is being pulled.
                    event = toCancelEvent(event);
                } else {
                    pullOffset = 0;
                    scrollTo(0, 0);
                }
            }

            // lastTouchY is updated even when no pull is possible, so a pull that becomes possible
            // mid-gesture starts from the current point without a jump.
            lastTouchY = y;
        }
            break;
        }
        return super.dispatchTouchEvent(event);
    }

    public void setAdapter(q adapter) {
        this.adapter = adapter;
        removeAllViews();
        bodyView = (View) adapter.getBodyView();
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        addView(bodyView, lp);

        headerView = adapter.getHeaderView();
        // Measuring with 0 specs (UNSPECIFIED) gives the header's natural height before any layout
        // pass.
        headerView.measure(0, 0);
        headerHeight = headerView.getMeasuredHeight();
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
                headerHeight);
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        // The negative top margin hides the header above the visible area, exactly one header
        // height up.
        lp.topMargin = -headerHeight;
        addView(headerView, lp);
    }

}
