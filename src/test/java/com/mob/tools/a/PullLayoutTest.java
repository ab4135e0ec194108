package com.mob.tools.a;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import java.time.Duration;
import java.util.Arrays;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

// u checks the 1s with System.currentTimeMillis(): instrumenting it puts that on Robolectric's clock
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.mob.tools.a")
public class PullLayoutTest {
    private u layout;
    private Items items;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        layout = new u(activity);
        items = new Items(layout);
        layout.setAdapter(items);
        activity.setContentView(layout); // attached, so its posts run
    }

    private void touch(int action, float y) {
        long now = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, y, 0));
    }

    private void pull(float... ys) {
        touch(MotionEvent.ACTION_DOWN, 0);
        for (float y : ys) {
            touch(MotionEvent.ACTION_MOVE, y);
        }
        touch(MotionEvent.ACTION_UP, ys[ys.length - 1]);
    }

    @Test
    public void longPullRequestsAndHeaderHidesOneSecondAfterRequest() {
        pull(100, 300); // pulled by half the finger's move: 50px, then 150px of a 100px header
        assertEquals(Arrays.asList("pull 50", "pull 150", "pull 100", "request"), items.log);
        assertEquals(-100, layout.getScrollY());

        ShadowLooper.idleMainLooper(400, java.util.concurrent.TimeUnit.MILLISECONDS);
        layout.a();
        ShadowLooper.idleMainLooper(599, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(-100, layout.getScrollY());
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(0, layout.getScrollY());
        assertEquals("reversed", items.log.get(4));
    }

    @Test
    public void shortPullSpringsBack() {
        pull(100);
        assertEquals(Arrays.asList("pull 50", "reversed", "pull 0"), items.log);
        assertEquals(0, layout.getScrollY());
    }

    @Test
    public void showingWithRequestRequests() {
        layout.a(true);
        assertEquals(-100, layout.getScrollY());
        assertEquals(Arrays.asList("request"), items.log);
    }
}
