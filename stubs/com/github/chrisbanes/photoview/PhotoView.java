// Stand-in for the PhotoView library's view (not served by a registry): a plain ImageView that
// layouts can name, without pinch zoom.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PhotoView extends ImageView {
	/**
	 * Only this constructor exists; the library's PhotoView also offers one- and three-argument
	 * ones.
	 */
	public PhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
