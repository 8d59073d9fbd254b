/*
 * Bottom panel that shows or hides by sliding vertically. slideTo is the single entry point and
 * does nothing when asked for the state it is already in. Showing pins the panel to the bottom of
 * a RelativeLayout parent and makes it visible, sliding it in from one panel height below if
 * animated. Hiding slides it down and fades it out when animated and partly on screen; otherwise
 * it is set to GONE at once. The shown flag is shared with hideListener so that a hide finishing
 * late does not hide a panel that was shown again.
 */
package com.mivorio.dev677622.app742687;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class SlidingPanel extends LinearLayout {
	/**
	 * Slide length in milliseconds; it is also applied to the fade animation when the two run
	 * together.
	 */
	private int duration = 300;

	private boolean shown = false;

	private Animation fadeAnimation = null;

	public SlidingPanel(Context context, AttributeSet attrs) {
		super(context, attrs);

		TypedArray values = context.obtainStyledAttributes(attrs, R.styleable.SlidingPanel, 0, 0);
		// A duration in milliseconds; it falls back to 300 when unset.
		duration = values.getInt(R.styleable.SlidingPanel_slideDuration, 300);
		// The typed array is recycled as soon as the value is read; it must not be used after
		// this.
		values.recycle();

		// Loaded once and reused by every animated hide.
		fadeAnimation = AnimationUtils.loadAnimation(context, R.anim.fade);
	}

	/**
	 * The panel stays visible while the hide slide runs and is set to GONE only when that slide
	 * ends, unless it was shown again meanwhile.
	 */
	Animation.AnimationListener hideListener = new Animation.AnimationListener() {
		@Override
		public void onAnimationStart(Animation animation) {
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			if (!shown) {
				setVisibility(View.GONE);
			}
		}
	};

	public final void slideTo(final boolean shown, final boolean animate) {
		if (shown != this.shown) {
			// Checked before anything changes, so that a panel already off screen is hidden at
			// once and not animated.
			boolean onscreenBefore = getLocalVisibleRect(new Rect());

			TranslateAnimation animation = null;
			AnimationSet set = new AnimationSet(true);
			// Set before any animation starts, so hideListener reads the new state when the slide
			// ends.
			this.shown = shown;
			if (this.shown) {
				// These layout params assume a RelativeLayout parent, with the panel at full width
				// and aligned to the bottom.
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				setLayoutParams(layoutParams);
				setVisibility(VISIBLE);

				if (animate) {
					// Starts one panel height below the final position and slides up to it. With
					// the default 300 ms the slide takes that long, accelerating.
					animation = new TranslateAnimation(0, 0, getHeight(), 0);
				}
			} else {
				if (animate && onscreenBefore) {
					animation = new TranslateAnimation(0, 0, 0, getHeight());
					animation.setAnimationListener(hideListener);
					// The fade joins the set only on hide; showing uses the slide alone.
					set.addAnimation(fadeAnimation);
				} else {
					setVisibility(GONE);
				}
			}
			// When animate is false nothing is started; the visibility change above is the whole
			// effect.
			if (animate && animation != null) {
				set.addAnimation(animation);
				set.setDuration(duration);
				// AnimationSet(true) shares this interpolator among all the animations in the set.
				set.setInterpolator(new AccelerateInterpolator(1.0f));
				startAnimation(set);
			}
		}
	}

	/**
	 * Parcelable state holding one int visibility value next to the superclass state. The field
	 * order in the constructor must match writeToParcel.
	 */
	static class SavedState extends BaseSavedState {
		int visibility;

		private SavedState(Parcel in) {
			super(in);
			visibility = in.readInt();
		}

		@Override
		public void writeToParcel(Parcel out, int flags) {
			super.writeToParcel(out, flags);
			out.writeInt(visibility);
		}

		public static final Parcelable.Creator<SavedState> CREATOR
				= new Parcelable.Creator<SavedState>() {
			public SavedState createFromParcel(Parcel in) {
				return new SavedState(in);
			}

			public SavedState[] newArray(int size) {
				return new SavedState[size];
			}
		};
	}
}
