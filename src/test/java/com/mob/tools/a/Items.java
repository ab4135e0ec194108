package com.mob.tools.a;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;

// a list adapter of three items with a 100px header, logging what it is told
class Items extends s {
    final List<String> log = new ArrayList<>();
    final String[] items = {"a", "b", "c"};
    final View header = new View(getContext());

    Items(u layout) {
        super(layout);
        header.setMinimumHeight(100);
    }

    public View getHeaderView() { return header; }
    public void onPullDown(int percent) { log.add("pull " + percent); }
    public void onRequest() { log.add("request"); }
    public void onReversed() { log.add("reversed"); }
    public int getCount() { return items.length; }
    public Object getItem(int position) { return items[position]; }
    public long getItemId(int position) { return position; }
    public void onScroll(y target, int first, int visible, int total) { }

    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tv = new TextView(getContext());
        tv.setText(items[position]);
        return tv;
    }
}
