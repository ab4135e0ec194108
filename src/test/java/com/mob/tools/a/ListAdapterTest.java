package com.mob.tools.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.DataSetObserver;
import android.view.View.MeasureSpec;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ListView;
import android.widget.TextView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ListAdapterTest {
    private Items items;
    private ListView list;
    private OnScrollListener scroll;

    @Before
    public void setUp() {
        items = new Items(new u(RuntimeEnvironment.getApplication()));
        list = (ListView) items.getBodyView();
        list.measure(MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(800, MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        scroll = ReflectionHelpers.getField(list, "mOnScrollListener");
    }

    @Test
    public void listShowsItems() {
        assertEquals(3, list.getChildCount());
        assertEquals("b", ((TextView) list.getChildAt(1)).getText().toString());
    }

    @Test
    public void flingFollowsScrollState() {
        scroll.onScrollStateChanged(list, OnScrollListener.SCROLL_STATE_FLING);
        assertTrue(items.isFling());
        scroll.onScrollStateChanged(list, OnScrollListener.SCROLL_STATE_IDLE);
        assertFalse(items.isFling());
    }

    @Test
    public void scrollStopTellsListenerOrRefreshesList() {
        int[] changes = new int[1];
        list.getAdapter().registerDataSetObserver(new DataSetObserver() {
            public void onChanged() {
                changes[0]++;
            }
        });
        scroll.onScrollStateChanged(list, OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals(1, changes[0]);

        int[] stop = new int[2];
        items.setOnListStopScrollListener((first, count) -> {
            stop[0] = first;
            stop[1] = count;
        });
        scroll.onScrollStateChanged(list, OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals(0, stop[0]);
        assertEquals(3, stop[1]);
        assertEquals(1, changes[0]);
    }
}
