package com.mivorio.dev677622.app742687;

import android.graphics.drawable.Drawable;

/**
 * Target that hands a loaded palette to its listener and ignores the placeholder and error
 * drawables beyond the base class.
 */
public final class PaletteTarget extends com.bumptech.glide.f.b.a {
	private final int width;
	private final int height;

	PaletteListener listener;

	public PaletteTarget(PaletteListener listener) {
		this.listener = listener;

		// Both sizes are fixed at Integer.MIN_VALUE, so every size request receives the same pair.
		width = Integer.MIN_VALUE;
		height = Integer.MIN_VALUE;
	}

	@Override
	public void a(Drawable placeholder) {
		super.a(placeholder);
	}

	@Override
	public void a(Object resource, com.bumptech.glide.f.a.c transition) {
		// The resource must be the palette type, or this cast throws ClassCastException. With no
		// listener the result is dropped.
		final android.support.v7.d.b palette = (android.support.v7.d.b) resource;
		if (listener != null) {
			listener.onPaletteGenerated(palette);
		}
	}

	@Override
	public void a(Exception e, Drawable errorDrawable) {
		super.a(e, errorDrawable);
	}

	@Override
	public void a(com.bumptech.glide.f.b.g cb) {
		if (!com.bumptech.glide.h.h.a(width, height)) {
			throw new IllegalArgumentException("Width and height must both be > 0 or Target#SIZE_ORIGINAL, but given" + " width: " + width + " and height: "
					+ height + ", either provide dimensions in the constructor" + " or call override()");
		}
		cb.a(width, height);
	}
}
