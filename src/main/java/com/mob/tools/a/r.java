package com.mob.tools.a;

import android.view.View;
import android.view.ViewGroup;

public abstract class r extends q {

	public r(u layout) {
		super(layout);
	}

	public abstract int getCount();
	
	public abstract Object getItem(int position);
	
	public abstract long getItemId(int position);
	
	public abstract View getView(int position, View convertView, ViewGroup parent);
	
	public abstract boolean isFling();
	
	public abstract void onScroll(y scrollTarget,
			int firstVisibleItem, int visibleItemCount, int totalItemCount);
	
	public int getItemViewType(int position) {
		return 0;
	}
	
	public int getViewTypeCount() {
		return 1;
	}
	
}
