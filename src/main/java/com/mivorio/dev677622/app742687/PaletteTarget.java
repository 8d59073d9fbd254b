/*
 * Glide target that receives no view, only the finished Palette, and forwards it to a
 * PaletteListener. Start and failure callbacks go only to BaseTarget.
 */
package com.mivorio.dev677622.app742687;

import android.graphics.drawable.Drawable;
import android.support.v7.graphics.Palette;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BaseTarget;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.util.Util;

public final class PaletteTarget extends BaseTarget {
	private final int width;
	private final int height;

	/**
	 * Package-private and not final, so the listener can be replaced or set to null after
	 * creation; a null listener means the result is dropped.
	 */
	PaletteListener listener;

	public PaletteTarget(PaletteListener listener) {
		this.listener = listener;

		// Integer.MIN_VALUE is the value of Glide's Target.SIZE_ORIGINAL, so the load asks for the
		// source's own size. Both fields are final, so this stays fixed.
		width = Integer.MIN_VALUE;
		height = Integer.MIN_VALUE;
	}

	@Override
	public void onLoadStarted(Drawable placeholder) {
		super.onLoadStarted(placeholder);
	}

	@Override
	public void onResourceReady(Object resource, GlideAnimation transition) {
		// Only Palette results are expected; any other resource type fails this cast.
		final Palette palette = (Palette) resource;
		if (listener != null) {
			listener.onPaletteGenerated(palette);
		}
	}

	@Override
	public void onLoadFailed(Exception e, Drawable errorDrawable) {
		super.onLoadFailed(e, errorDrawable);
	}

	@Override
	public void getSize(SizeReadyCallback cb) {
		// With both dimensions at SIZE_ORIGINAL this check passes, and the callback gets those
		// values straight away.
		if (!Util.isValidDimensions(width, height)) {
			throw new IllegalArgumentException("Width and height must both be > 0 or Target#SIZE_ORIGINAL, but given" + " width: " + width + " and height: "
					+ height + ", either provide dimensions in the constructor" + " or call override()");
		}
		cb.onSizeReady(width, height);
	}
}
