/*
 * Builds a rectangle drawable with a vertical gradient. The gradient runs from fully transparent
 * at the top to the start colour at the bottom. The drawable is built once and then served from a
 * small static LRU cache, so every later call returns the same Drawable instance.
 */
package com.mivorio.dev677622.app742687;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.util.LruCache;

public final class GradientPlaceholder {
	/**
	 * Holds at most 10 drawables. Only one key is ever used below, so in practice it holds a
	 * single entry.
	 */
	private static final LruCache<Integer, Drawable> drawableCache = new LruCache<>(10);

	public static Drawable getGradientDrawable() {
		final int startColor = 0xe5000000;
		final int steps = 12;
		// Cache key for this gradient configuration
		final int key = -1526726204;

		Drawable shapeDrawable = drawableCache.get(key);
		if (shapeDrawable == null) {
			// At least two stops are kept, so the divisor colors.length - 1 used for the ramp is
			// never zero.
			final int[] colors = new int[Math.max(steps, 2)];

			int red = Color.red(startColor);
			int green = Color.green(startColor);
			int blue = Color.blue(startColor);
			int alpha = Color.alpha(startColor);

			// Set the color array
			for (int i = 0, len = colors.length; i < len; i++) {
				// Calculate the percentage through the array that we are
				float alphaPercents = Math.max(0f, Math.min(1f, (float) Math.pow((1f * i) / (colors.length - 1), 3d)));
				// RGB stays fixed and only alpha ramps, along a cubic curve (i / 11) cubed. For
				// example, stop 6 of 12 gets (6/11)^3 ≈ 0.162 of the start alpha, stop 0 gets none
				// and stop 11 gets all of it.
				colors[i] = Color.argb((int) (alpha * alphaPercents), red, green, blue);
			}

			PaintDrawable paintDrawable = new PaintDrawable();
			paintDrawable.setShape(new RectShape());
			// The shader is rebuilt for every new size, so the gradient always spans the
			// drawable's current height, from top to bottom.
			paintDrawable.setShaderFactory(new ShapeDrawable.ShaderFactory() {
				@Override
				public Shader resize(int width, int height) {
					return new LinearGradient(width * 0.0f, height * 0.0f, width * 0.0f, height * 1f, colors, null, Shader.TileMode.CLAMP);
				}
			});

			// Stores the new drawable and assigns it to the return variable in the same step.
			drawableCache.put(key, (shapeDrawable = paintDrawable));
		}
		return shapeDrawable;
	}
}
