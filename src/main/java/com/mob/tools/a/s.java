package com.mob.tools.a;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

public abstract class s extends r {
	BodyListView listView;
	BaseAdapter adapter;
	boolean fling;
	z stopScrollListener;

	public s(u layout) {
		super(layout);
		listView = new BodyListView(getContext());
		// Every adapter call is forwarded to this object, so subclasses supply the items and view
		// types.
		adapter = new BaseAdapter() {
			public int getCount() {
				return s.this.getCount();
			}

			public Object getItem(int position) {
				return s.this.getItem(position);
			}

			public long getItemId(int position) {
				return s.this.getItemId(position);
			}

			public View getView(int position, View convertView, ViewGroup parent) {
				return s.this.getView(position, convertView, parent);
			}

			public int getItemViewType(int position) {
				return s.this.getItemViewType(position);
			}

			public int getViewTypeCount() {
				return s.this.getViewTypeCount();
			}
		};
	}

	// the list asks for its items and calls onScroll at once, so the adapter and
	// the scroll listener are attached here, after the subclass is built, not in
	// the constructor
	public y getBodyView() {
		// A null adapter marks the first call. Later calls return the same list without attaching
		// again.
		if (listView.getAdapter() == null) {
			listView.setOnScrollListener(new ListScrollListener(this));
			listView.setAdapter(adapter);
		}
		return listView;
	}

	public boolean isFling() {
		return fling;
	}

	// the list is at its top
	public boolean isPullReady() {
		// An empty list counts as being at its top.
		if (listView.getChildCount() == 0) {
			return true;
		}
		// The first row must be position 0 and not scrolled above the top padding.
		return listView.getFirstVisiblePosition() == 0
				&& listView.getChildAt(0).getTop() >= listView.getPaddingTop();
	}

	// told the first visible item and the count when the list stops scrolling,
	// instead of refreshing the list
	public void setOnListStopScrollListener(z l) {
		stopScrollListener = l;
	}

	/**
	 * Implements y so the list itself can serve as the body view.
	 */
	static class BodyListView extends ListView implements y {
		BodyListView(Context context) {
			super(context);
		}
	}

}
