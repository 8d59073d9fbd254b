/*
 * Subclasses supply name, title, class list, layout and whether the footer ad shows. onCreate
 * merges a theme overlay, chosen by hasBackgroundImage, before the framework builds the window. A
 * subclass then calls setupActivity to inflate its layout and set the title, Up button and ad
 * space. Menu items go first to ActivityHelper and fall through to the framework only when it
 * declines them.
 */
package com.mivorio.dev677622.app742687;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

/**
 * Base of the app's screens: theme overlay, layout, title, Up button, footer ad space and the
 * shared options menu.
 */
public abstract class MivorioActivity extends AppCompatActivity {

	static class FeatureHelper {
		/**
		 * "none" names no feature, so it is never enabled.
		 */
		boolean isEnabled(Context context, String feature) {
			return !"none".equals(feature);
		}
	}

	protected abstract String getActivityName();

	protected abstract String getActivityTitle();

	protected abstract boolean shouldShowFooterAd();

	public abstract String[] getActivityClassNames();

	protected abstract void setContentLayout();

	protected boolean isNavigationEnabled() {
		return true;
	}

	protected boolean hasBackgroundImage() {
		return false;
	}

	protected int getThemeOverride() {
		return hasBackgroundImage() ? R.style.DetailOverrides_UnpinnedWithBackgroundImage : R.style.DetailOverrides_UnpinnedNoImage;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The overlay is applied before super.onCreate so views inflated afterwards see it; true
		// lets it override attributes the base theme already sets.
		getTheme().applyStyle(getThemeOverride(), true);
		super.onCreate(savedInstanceState);
	}

	protected void setupActivity() {
		// The layout must be set first, or findViewById below can't find contentAdLayout.
		setContentLayout();
		setTitle(getActivityTitle());
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(isNavigationEnabled());
		}
		View adLayout = findViewById(R.id.contentAdLayout);
		// A layout without the ad space is left alone; one with it, on a screen that shows no
		// footer ad, hides it as GONE so it takes no room.
		if (adLayout != null && !shouldShowFooterAd()) {
			adLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Adds the shared items and tints every icon white, so it shows on the dark action bar.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.base_options_menu, menu);
		for (int i = 0; i < menu.size(); i++) {
			MenuIconTinter.tintIcon(menu.getItem(i), Color.WHITE);
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return ActivityHelper.handleMenuItem(this, item) || super.onOptionsItemSelected(item);
	}
}
