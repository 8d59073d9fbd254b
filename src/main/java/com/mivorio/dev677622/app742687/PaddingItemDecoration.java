/*
 * Spaces RecyclerView items by 2dp on every side. It also gives the RecyclerView itself matching
 * padding, with clipping to padding turned off.
 */
package com.mivorio.dev677622.app742687;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public final class PaddingItemDecoration extends RecyclerView.ItemDecoration {
	private int padding;

	public PaddingItemDecoration(Context context) {
		// The dp value is converted to pixels once, when the decoration is created.
		padding = DisplayUtils.dpToPx(context, 2f);
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		// Padding is applied only while the left padding differs, so later calls do not reset it
		// on every item. Clip-to-padding is off so items can scroll through the padded edge.
		if (parent.getPaddingLeft() != padding) {
			parent.setPadding(padding, padding, padding, padding);
			parent.setClipToPadding(false);
		}

		// Adjacent items end up 4dp apart (2dp from each). Edge items sit 4dp from the list's edge
		// (2dp offset plus 2dp padding).
		outRect.set(padding, padding, padding, padding);
	}
}
