/*
 * Callers get the one shared instance from getInstance and call load with a callback. A hit comes
 * back directly. A miss is decoded on the AsyncTask pool through SampledBitmapDecoder, stored in
 * the LruCache, and delivered through the main-thread handler.
 */
package com.mivorio.dev677622.app742687;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes asset photos off the main thread and keeps them in a memory cache of an eighth of the
 * heap, counted in kilobytes.
 */
public final class ThumbnailCache {
	public interface BitmapLoadCallback {
		void onBitmapLoaded(BitmapDrawable bitmapDrawable);
	}

	private static ThumbnailCache instance;

	private final Context context;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	/**
	 * Capacity and sizes are both in kilobytes. A 256 MB heap gives 262144 KB / 8 = 32768 KB, and
	 * a 320 by 240 ARGB_8888 bitmap of 307200 bytes counts as 300.
	 */
	private final LruCache<String, BitmapDrawable> cache = new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 1024 / 8)) {
		@Override
		protected int sizeOf(String key, BitmapDrawable value) {
			return value.getBitmap().getByteCount() / 1024;
		}
	};

	private ThumbnailCache(Context context) {
		this.context = context;
	}

	/**
	 * One cache per application.
	 */
	public static synchronized ThumbnailCache getInstance(Context context) {
		Context appContext = context.getApplicationContext();
		// A different application context replaces the instance, dropping everything cached so
		// far.
		if (instance == null || instance.context != appContext) {
			instance = new ThumbnailCache(appContext);
		}
		return instance;
	}

	/**
	 * Returns the cached drawable at once. Otherwise returns null, decodes the asset in the
	 * background and hands the drawable to the callback on the main thread; an asset that can't
	 * be decoded gives no callback.
	 */
	public BitmapDrawable load(final String assetPath, final BitmapLoadCallback callback) {
		// LruCache synchronizes its own methods, so this read and the worker's put need no lock
		// here.
		BitmapDrawable cached = cache.get(assetPath);
		if (cached != null) {
			return cached;
		}
		AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				final BitmapDrawable drawable = decode(assetPath);
				if (drawable != null) {
					// The drawable is stored before the callback is posted, so a load asked for
					// once the callback has run finds the hit.
					cache.put(assetPath, drawable);
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							callback.onBitmapLoaded(drawable);
						}
					});
				}
			}
		});
		return null;
	}

	private BitmapDrawable decode(String assetPath) {
		try {
			InputStream stream = context.getAssets().open(assetPath);
			try {
				Bitmap bitmap = SampledBitmapDecoder.decodeSampled(stream);
				return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
			} finally {
				// The stream is closed in finally, whether decoding succeeds, returns null or
				// throws.
				stream.close();
			}
		} catch (IOException e) {
			// A missing or unreadable asset becomes null, so load sends no callback for it.
			return null;
		}
	}
}
