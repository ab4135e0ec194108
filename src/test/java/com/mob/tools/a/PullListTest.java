/*
 * Robolectric tests that drive a u layout with touches and list scroll states, then check what it
 * reports to an Items subclass through that subclass's log. setUp attaches the layout to an
 * activity and idles the looper once, so posted work has run before items.listView is read. It
 * then takes the list's own scroll listener by reflection, so tests can hand it scroll states
 * directly. touch sends one-pointer events at a given y. idle moves the main looper clock forward,
 * and the instrumented package also reads that clock for its timing.
 */
package com.mob.tools.a;

import static android.view.MotionEvent.*;
import static android.widget.AbsListView.OnScrollListener.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import android.app.Activity;
import android.database.DataSetObserver;
import android.view.*;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ListView;
import android.widget.TextView;
import java.util.*;
import java.util.concurrent.TimeUnit;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

// u times its 1s with System.currentTimeMillis(): instrumenting it puts that on Robolectric's clock
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.mob.tools.a")
public class PullListTest {
    u layout;
    Items items;
    ListView list;
    OnScrollListener scroll;

    // three items under a 100px header; logs what the layout tells it
    static class Items extends s {
        final List<String> log = new ArrayList<>();
        final String[] items = {"a", "b", "c"};

        Items(u layout) { super(layout); }

        public View getHeaderView() {
            View header = new View(getContext());
            // The 100px height is what the tests measure pulls against: a pull beyond it reports
            // over 100, and a full pull leaves scrollY at -100.
            header.setMinimumHeight(100);
            return header;
        }

        public void onPullDown(int percent) { log.add("pull " + percent); }
        public void onRequest() { log.add("request"); }
        public void onReversed() { log.add("reversed"); }
        public int getCount() { return items.length; }
        public Object getItem(int i) { return items[i]; }
        public long getItemId(int i) { return i; }
        public void onScroll(y body, int first, int visible, int total) { }

        public View getView(int i, View old, ViewGroup parent) {
            TextView tv = new TextView(getContext());
            tv.setText(items[i]);
            return tv;
        }
    }

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        layout = new u(activity);
        items = new Items(layout);
        layout.setAdapter(items);
        activity.setContentView(layout); // attached, so its posts run
        idle(0);
        list = items.listView;
        // mOnScrollListener is the AbsListView field that holds the listener set on the list; it
        // is read by reflection because the framework offers no getter.
        scroll = ReflectionHelpers.getField(list, "mOnScrollListener");
    }

    void touch(int action, float y) {
        // Time, x and meta state are all 0; only the action and y matter to these tests.
        layout.dispatchTouchEvent(obtain(0, 0, action, 0, y, 0));
    }

    static void idle(long ms) {
        // Runs the main looper while moving its clock forward by ms milliseconds; with 0 it runs
        // only the work already due.
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    // onScroll reads a list made in a field initialiser: the list calls it only once attached
    static class ScrollLog extends Items {
        final List<String> scrolls = new ArrayList<>();

        ScrollLog(u layout) { super(layout); }

        public void onScroll(y body, int first, int visible, int total) {
            scrolls.add(first + " " + visible + " " + total);
        }
    }

    @Test
    public void adapterWithOwnFieldsInOnScrollIsMadeAndToldScrolls() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        u layout = new u(activity);
        ScrollLog log = new ScrollLog(layout);
        layout.setAdapter(log);
        activity.setContentView(layout);
        idle(0);
        // All three items are visible, so the last report is first 0, 3 visible, 3 total.
        assertEquals("0 3 3", log.scrolls.get(log.scrolls.size() - 1));
    }

    @Test
    public void longPullRequestsAndHidesOneSecondAfterRequest() {
        touch(ACTION_DOWN, 0);
        touch(ACTION_MOVE, 100); // the header follows half the finger: 50px, then 150px of 100px
        touch(ACTION_MOVE, 300);
        touch(ACTION_UP, 300);
        // On release after a pull past the header, the reported pull drops back to 100 and a
        // request follows.
        assertEquals(asList("pull 50", "pull 150", "pull 100", "request"), items.log);
        assertEquals(-100, layout.getScrollY());
        idle(400);
        layout.a();
        // The header is expected to stay out for one second counted from the request, not from
        // a(): 400ms before plus 599ms after still shows -100, and the next millisecond brings it
        // back to 0.
        idle(599);
        assertEquals(-100, layout.getScrollY());
        idle(1);
        assertEquals(0, layout.getScrollY());
        // reversed is the fifth entry, after the four checked above.
        assertEquals("reversed", items.log.get(4));
    }

    @Test
    public void shortPullSpringsBack() {
        touch(ACTION_DOWN, 0);
        touch(ACTION_MOVE, 100);
        touch(ACTION_UP, 100);
        // A 50px pull stays under the 100px header, so release logs reversed and a pull back to 0,
        // with no request.
        assertEquals(asList("pull 50", "reversed", "pull 0"), items.log);
        assertEquals(0, layout.getScrollY());
    }

    @Test
    public void showWithRequest() {
        // a(true) is expected to open the header at once, without touches or idling, and to log a
        // request.
        layout.a(true);
        assertEquals(-100, layout.getScrollY());
        assertEquals(asList("request"), items.log);
    }

    @Test
    public void listShowsItemsAndFollowsFling() {
        assertEquals(3, list.getChildCount());
        // Rows follow the order of the items array, so child 1 shows b.
        assertEquals("b", ((TextView) list.getChildAt(1)).getText().toString());
        scroll.onScrollStateChanged(list, SCROLL_STATE_FLING);
        assertTrue(items.isFling());
        // FLING sets isFling, and a later TOUCH_SCROLL clears it.
        scroll.onScrollStateChanged(list, SCROLL_STATE_TOUCH_SCROLL);
        assertFalse(items.isFling());
    }

    @Test
    public void scrollStopTellsListenerElseRefreshes() {
        int[] changes = new int[1];
        int[] stop = new int[2];
        list.getAdapter().registerDataSetObserver(new DataSetObserver() {
            public void onChanged() { changes[0]++; }
        });
        // With no stop listener set, an idle state is expected to notify the data set observers
        // once.
        scroll.onScrollStateChanged(list, SCROLL_STATE_IDLE);
        assertEquals(1, changes[0]);
        // Once a listener is set, the idle state goes to it with first 0 and count 3, and the
        // observers are not notified again.
        items.setOnListStopScrollListener((first, count) -> { stop[0] = first; stop[1] = count; });
        scroll.onScrollStateChanged(list, SCROLL_STATE_IDLE);
        assertArrayEquals(new int[] {0, 3}, stop);
        assertEquals(1, changes[0]);
    }
}
