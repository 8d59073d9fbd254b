// Stand-in for the ad network's interstitial: no ad is ever loaded or ready, so
// InterstitialHelperBase.show runs the pending action at once.
package com.mivorio.dev677622.app742687;

import android.app.Activity;

final class InterstitialHelper extends InterstitialHelperBase {
	@Override
	protected int getAdType() {
		return AdType.ON_CLOSE_OR_FAILURE;
	}

	@Override
	protected void loadAd() {
	}

	@Override
	protected boolean isReady() {
		return false;
	}

	@Override
	protected boolean isLoaded() {
		return false;
	}

	@Override
	protected boolean showAd(Activity activity) {
		return false;
	}
}
