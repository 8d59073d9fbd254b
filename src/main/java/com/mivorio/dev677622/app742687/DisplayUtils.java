/*
 * Converts dp to whole pixels; 1.5dp at density 1.5 gives 2.25, which rounds to 2.
 */
package com.mivorio.dev677622.app742687;

import android.content.Context;

final class DisplayUtils {
	/**
	 * Pixels for dp at the display density, rounded: 2dp is 4px at density 2.0.
	 */
	static int dpToPx(Context context, float dp) {
		return Math.round(dp * context.getResources().getDisplayMetrics().density);
	}
}
