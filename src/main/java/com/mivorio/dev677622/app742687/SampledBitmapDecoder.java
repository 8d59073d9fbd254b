package com.mivorio.dev677622.app742687;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Basic image loading utilities for loading thumbnails using sampling.
 *
 */
public final class SampledBitmapDecoder {
	/**
	 * Upper bounds for thumbnails. A value of 0 or less means 1024.
	 */
	static int maxWidth;
	static int maxHeight;

	/**
	 * Calculates the downsampling rate to use when loading a thumbnail
	 */
	private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		final int limitWidth = maxWidth > 0? maxWidth : 1024;
		final int limitHeight = maxHeight > 0? maxHeight : 1024;
		int requiredWidth = reqWidth;
		int requiredHeight = reqHeight;
		if (requiredWidth > limitWidth) {
			requiredWidth = limitWidth;
		}
		if (requiredHeight > limitHeight) {
			requiredHeight = limitHeight;
		}

		// Find the smallest power of 2 that brings both height and width
		// within the required height and width.
		while ((height / inSampleSize) > requiredHeight
				|| (width / inSampleSize) > requiredWidth) {
			inSampleSize *= 2;
		}

		return inSampleSize;
	}

	/**
	 * The second decode needs the stream back at its start, so the stream is marked there first;
	 * one that cannot mark is buffered.
	 */
	public static Bitmap decodeSampled(InputStream stream) {
		if (!stream.markSupported()) {
			stream = new BufferedInputStream(stream);
		}
		stream.mark(Integer.MAX_VALUE);
		// First decode with inJustDecodeBounds=true to check dimensions
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(stream, null, options);

		// Calculate inSampleSize
		options.inSampleSize = calculateInSampleSize(options, 1024, 1024);

		// Decode bitmap with inSampleSize set
		options.inJustDecodeBounds = false;
		try {
			stream.reset();
		} catch (IOException e) {
		}
		return BitmapFactory.decodeStream(stream, null, options);
	}
}
