/*
 * A ViewPager built from XML attributes only, with one package-visible field that code in the
 * package can set and read.
 */
package com.mivorio.dev677622.app742687;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * The photo pager; activeView is the page view in use, cleared when another page is selected.
 */
public class PhotoViewPager extends ViewPager {
	View activeView;

	public PhotoViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
