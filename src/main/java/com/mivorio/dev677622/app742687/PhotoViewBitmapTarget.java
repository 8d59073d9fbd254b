/*
 * Same callback logic as ImageViewBitmapTarget, aimed at a PhotoView. The view is held through a
 * SoftReference. The bitmap is applied only while the view's String tag still equals the request
 * key, ignoring case.
 */
package com.mivorio.dev677622.app742687;

import android.graphics.drawable.BitmapDrawable;

import com.github.chrisbanes.photoview.PhotoView;

import java.lang.ref.SoftReference;

public final class PhotoViewBitmapTarget implements ThumbnailCache.BitmapLoadCallback {
	private final SoftReference<PhotoView> viewRef;
	private final String requestKey;

	public PhotoViewBitmapTarget(final PhotoView target, final String requestKey) {
		this.viewRef = new SoftReference<>(target);
		this.requestKey = requestKey;
	}

	@Override
	public void onBitmapLoaded(final BitmapDrawable bitmapDrawable) {
		PhotoView imageView = this.viewRef.get();
		// A collected view, a missing tag or a tag of another type all make the result be dropped.
		if (imageView != null) {
			Object tag = imageView.getTag();
			if (tag != null && tag instanceof String) {
				String imageUrl = (String) tag;
				boolean matchingThumbnail = imageUrl != null ? imageUrl.equalsIgnoreCase(this.requestKey) : true;
				// Clearing the tag after use means a second delivery for the same view does
				// nothing.
				if (matchingThumbnail) {
					imageView.setImageDrawable(bitmapDrawable);
					imageView.setTag(null);
				}
			}
		}
	}
}
