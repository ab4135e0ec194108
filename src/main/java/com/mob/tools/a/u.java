package com.mob.tools.a;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

public class u extends RelativeLayout {
    // whether a refresh request is running
    private boolean g;
    // pulling is disabled while set
    private boolean h;
    // header height
    private int d;
    // current pull offset
    private int e;
    // last touch y
    private float f;
    // time the last request started
    private long j;
    private View b;
    private View c;
    // task hiding the header
    private Runnable i;
    private q a;

    public u(Context context) {
        super(context);
        b();
    }

    // copy of the event turned into ACTION_CANCEL
    private MotionEvent a(MotionEvent event) {
        MotionEvent cancelEvent = MotionEvent.obtain(event.getDownTime(),
                event.getEventTime(), MotionEvent.ACTION_CANCEL, event.getX(),
                event.getY(), event.getMetaState());
        return cancelEvent;
    }

    private void b() {
        i = new v(this);
    }

    // starts a refresh request
    private void c() {
        j = System.currentTimeMillis();
        g = true;
        if (a != null) {
            a.onRequest();
        }
    }

    final void d() {
        g = false;
    }

    // scrolls the header back out of sight
    final void e() {
        e = 0;
        scrollTo(0, 0);
        if (a != null) {
            a.onReversed();
        }
    }

    private boolean f() {
        return !h && a.isPullReady();
    }

    // hides the header, keeping it at least one second after the request started
    public void a() {
        long rt = System.currentTimeMillis() - j;
        if (rt < 1000) {
            postDelayed(i, 1000 - rt);
        } else {
            post(i);
        }
    }

    // shows the header and optionally starts a request
    public void a(boolean request) {
        e = d;
        scrollTo(0, -e);
        if (request) {
            c();
        }
    }

    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            f = event.getY();
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            if (g) {
                e = d;
                scrollTo(0, -e);
            } else if (e > d) {
                e = d;
                scrollTo(0, -e);
                if (a != null) {
                    a.onPullDown(100);
                }
                c();
                event = a(event);
            } else if (e != 0) {
                e();
                if (a != null) {
                    a.onPullDown(0);
                }
            }
            break;
        case MotionEvent.ACTION_MOVE:
        {
            float y = event.getY();
            if (g || f()) {
                e += (y - f) / 2;
                if (e > 0) {
                    scrollTo(0, -e);
                    if (!g && a != null) {
                        a.onPullDown(e * 100 / d);
                    }
                    event = a(event);
                } else {
                    e = 0;
                    scrollTo(0, 0);
                }
            }

            f = y;
        }
            break;
        }
        return super.dispatchTouchEvent(event);
    }

    public void setAdapter(q adapter) {
        this.a = adapter;
        removeAllViews();
        c = (View) adapter.getBodyView();
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
        addView(c, lp);

        b = adapter.getHeaderView();
        b.measure(0, 0);
        d = b.getMeasuredHeight();
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
                d);
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
        lp.topMargin = -d;
        addView(b, lp);
    }

}
