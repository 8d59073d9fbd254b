/*
 * Animation listener that sets a view to GONE when the animation ends. The view is held weakly, so
 * the listener does not keep it alive; if it has been collected, nothing happens.
 */
package com.mivorio.dev677622.app742687;

import android.view.View;
import android.view.animation.Animation;

import java.lang.ref.WeakReference;

final class ViewHideListener implements Animation.AnimationListener {
	final WeakReference<View> viewRef;
	/**
	 * Fixed to View.GONE in the constructor, so the view gives up its layout space after the
	 * animation, not merely its drawing.
	 */
	final int hiddenVisibility;

	public ViewHideListener(View view) {
		this.viewRef = new WeakReference<>(view);
		this.hiddenVisibility = View.GONE;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		View view = viewRef.get();
		if (view != null) {
			view.setVisibility(hiddenVisibility);
		}
	}
}
