/*
 * Holds no state and no code. handleItem takes the activity and a container to fill, and returns
 * whether this handler took the position.
 */
package com.mivorio.dev677622.app742687;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * A section of a screen: whether it shows a header, which view is that header, its layout, and
 * whether it handles the item at a position.
 */
public abstract class SectionHandler {
	protected abstract boolean shouldShowHeader();

	protected abstract boolean isHeaderView(Activity activity, View view);

	protected abstract int getLayoutResId();

	public abstract boolean handleItem(Activity activity, ViewGroup container, int position);
}
