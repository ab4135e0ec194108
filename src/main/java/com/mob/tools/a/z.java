package com.mob.tools.a;

// told where a list stopped scrolling
public interface z {

    /**
     * Both values come from the last onScroll before the list went idle.
     */
    void a(int firstVisibleItem, int visibleItemCount);

}
