/*
 * ImageView that tints its drawable with a colour state list read from the imageTint attribute.
 * The tint is applied as a colour filter and applied again whenever the drawable state changes,
 * for example on press or focus, if the list depends on state.
 */
package com.mivorio.dev677622.app742687;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.TintTypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

public class TintableImageView extends ImageView {
	/**
	 * SRC_IN keeps the drawable's alpha and replaces its colours with the tint.
	 */
	private PorterDuff.Mode tintMode = PorterDuff.Mode.SRC_IN;
	private ColorStateList tintList;

	public TintableImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		loadAttributes(context, attrs, 0);
	}

	public TintableImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		loadAttributes(context, attrs, defStyle);
	}

	private void loadAttributes(Context context, AttributeSet attrs, int defStyle) {
		try {
			if (context != null) {
				TintTypedArray a = TintTypedArray.obtainStyledAttributes(context, attrs, R.styleable.TintableImageView, defStyle, 0);
				int tintListResId = a.getResourceId(R.styleable.TintableImageView_imageTint, 0);
				// A resource id is resolved through AppCompatResources. Otherwise the attribute is
				// read as an inline colour or colour list. With neither, tintList ends up null and
				// no tint is applied.
				if (tintListResId != 0) {
					this.tintList = AppCompatResources.getColorStateList(context, tintListResId);
				} else {
					this.tintList = a.getColorStateList(R.styleable.TintableImageView_imageTint);
				}
				a.recycle();

				applyTint();
			}
		} catch (Resources.NotFoundException e) {
			// ignore color state list id if not found
		}
	}

	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		// A list that does not depend on state keeps one colour, so it is not reapplied on each
		// state change.
		if (this.tintList != null && this.tintList.isStateful()) {
			applyTint();
		}
	}

	private void applyTint() {
		if (this.tintList != null) {
			// A state that the list has no entry for maps to colour 0.
			int tintColor = tintList.getColorForState(getDrawableState(), 0);
			setColorFilter(tintColor, tintMode);
		}
	}
}
