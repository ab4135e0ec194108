package com.mob.tools.a;

import android.content.Context;
import android.view.View;

/**
 * Base for what a pull layout shows. The context is fixed at construction.
 */
public abstract class q {
	private final u parent;
	private final Context context;

	/**
	 * The layout must be non-null, since its context is read at once.
	 */
	public q(u layout) {
		parent = layout;
		context = layout.getContext();
	}

	public Context getContext() {
		return context;
	}

	public u getParent() {
		return parent;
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
