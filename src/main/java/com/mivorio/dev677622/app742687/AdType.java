package com.mivorio.dev677622.app742687;

/**
 * When InterstitialHelperBase.show runs its pending action, as returned by getAdType().
 */
final class AdType {
	/** Before the ad is even looked at. */
	static final int IMMEDIATE = 0;
	/** Right after the ad is shown, without waiting for it to close. */
	static final int AFTER_SHOW = 1;
	/** When the ad is closed; a failed ad leaves the action pending. */
	static final int ON_CLOSE = 2;
	/** When the ad is closed or fails. */
	static final int ON_CLOSE_OR_FAILURE = 3;
}
