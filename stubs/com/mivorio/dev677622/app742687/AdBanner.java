// Stand-in for the ad network's banner: there is no ad network here, so nothing is loaded and the
// banner space stays empty.
package com.mivorio.dev677622.app742687;

import android.app.Activity;
import android.widget.LinearLayout;

final class AdBanner {
	static void load(Activity activity, LinearLayout container) {
	}

	static void setupBanner(Activity activity, LinearLayout container, AdSettings.Placement placement) {
	}

	static void refresh() {
	}
}
