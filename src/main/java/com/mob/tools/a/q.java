package com.mob.tools.a;

import android.content.Context;
import android.view.View;

public abstract class q {
	private final u a;
	private final Context b;

	public q(u layout) {
		a = layout;
		b = layout.getContext();
	}

	public Context getContext() {
		return b;
	}

	public u getParent() {
		return a;
	}

	public abstract y getBodyView();

	public abstract View getHeaderView();

	public abstract boolean isPullReady();

	// percent of the header pulled out, 100 once a request is made
	public abstract void onPullDown(int percent);

	public abstract void onRequest();

	// called once the header is hidden again
	public void onReversed() {
	}

}
