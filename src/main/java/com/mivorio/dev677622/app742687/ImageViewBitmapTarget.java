/*
 * Callback that puts a loaded bitmap into an ImageView, but only if the view still asks for the
 * same key. The view is held through a SoftReference, so a pending load does not keep it alive.
 */
package com.mivorio.dev677622.app742687;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import java.lang.ref.SoftReference;

public final class ImageViewBitmapTarget implements ThumbnailCache.BitmapLoadCallback {
	private final SoftReference<ImageView> imageViewRef;
	private final String requestKey;

	public ImageViewBitmapTarget(final ImageView imageView, final String requestKey) {
		this.imageViewRef = new SoftReference<>(imageView);
		this.requestKey = requestKey;
	}

	@Override
	public void onBitmapLoaded(final BitmapDrawable bitmapDrawable) {
		ImageView imageView = this.imageViewRef.get();
		// Nothing happens if the view has been collected, or if its tag is not a String. A cleared
		// tag therefore means the view no longer wants any result.
		if (imageView != null) {
			Object tag = imageView.getTag();
			if (tag != null && tag instanceof String) {
				String imageUrl = (String) tag;
				// The comparison ignores case. After a match the tag is cleared, so any later
				// callback for this view is ignored.
				boolean matchingThumbnail = imageUrl != null ? imageUrl.equalsIgnoreCase(this.requestKey) : true;
				if (matchingThumbnail) {
					imageView.setImageDrawable(bitmapDrawable);
					imageView.setTag(null);
				}
			}
		}
	}
}
