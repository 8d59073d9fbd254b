/*
 * Drives the real screens under Robolectric through the Screens helpers: launching the grid,
 * tapping a cell, and Up and About from the menu. It also calls SampledBitmapDecoder, the two
 * bitmap targets and ActivityHelper directly. The last test swaps in TestInterstitial to walk
 * InterstitialHelperBase through show, failure and two closes for each ad type. The sampling test
 * changes the decoder's static limits and restores them in finally, so other tests see them
 * unchanged.
 */
package com.mivorio.dev677622.app742687;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.chrisbanes.photoview.PhotoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The grid, opening a photo, navigating, and the interstitial. */
@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
	@Test
	public void launcherShowsTitleAndOneThumbnailCellPerPhoto() throws Exception {
		Gallery127662 activity = Screens.launchGrid();
		RecyclerView grid = (RecyclerView) activity.findViewById(R.id.recycler);
		// Thumbnails decode off the main thread, so the cells are checked only after the wait.
		Screens.awaitThumbnails(grid);

		assertEquals("Bird Photos", activity.getTitle().toString());
		// The grid is the home screen, so its action bar shows no Up arrow.
		assertEquals(0, activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
		assertEquals(4, grid.getAdapter().getItemCount());
		// All four cells are laid out at once; none is left off screen.
		assertEquals(4, grid.getChildCount());
		// 320 px wide: cells of min(320/3, 470/3) = 106 px give 3.02 columns, so 4 of 80 px
		assertEquals(4, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
		assertEquals(80, grid.getChildAt(0).findViewById(R.id.thumbnail).getLayoutParams().width);
		Bitmap thumbnail = ((BitmapDrawable) ((ImageView) grid.getChildAt(1).findViewById(R.id.thumbnail)).getDrawable()).getBitmap();
		// The cell holds the full 320 px decode, not one scaled to the 80 px cell.
		assertEquals(320, thumbnail.getWidth());
		assertEquals(2, grid.getPaddingLeft());
	}

	@Test
	public void tapOpensTheContentScreenAtThatPhoto() throws Exception {
		Gallery127662 grid = Screens.launchGrid();
		((RecyclerView) grid.findViewById(R.id.recycler)).getChildAt(1).performClick();

		// Robolectric records the start instead of performing it, so the intent can be read and
		// then fed to the next screen.
		Intent started = shadowOf(grid).getNextStartedActivity();
		assertEquals(Gallery127662_Content.class.getName(), started.getComponent().getClassName());
		// Cell 1 sends index 1; a -1 here would mean the extra is missing.
		assertEquals(1, started.getIntExtra("index_position", -1));
		assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

		// Building the content screen from that same intent checks the receiving end: the pager
		// opens on the tapped photo.
		Gallery127662_Content content = Robolectric.buildActivity(Gallery127662_Content.class, started).setup().get();
		assertEquals(1, content.photoPager.getCurrentItem());
	}

	@Test
	public void upGoesHomeAndAboutShowsNameAndVersion() throws Exception {
		Gallery127662_Content content = Screens.openPhoto(2).get();
		// Unlike the grid, the photo screen shows Up.
		assertTrue((content.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);

		// The recorded start and finish match ContentLauncher.navigateHome: the first
		// activity_000_classes entry, started with CLEAR_TOP, then finish.
		shadowOf(content).clickMenuItem(android.R.id.home);
		Intent home = shadowOf(content).getNextStartedActivity();
		assertEquals(Gallery127662.class.getName(), home.getComponent().getClassName());
		assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		assertTrue(content.isFinishing());

		Gallery127662 grid = Screens.launchGrid();
		shadowOf(grid).clickMenuItem(R.id.about);
		// ShadowDialog keeps the last dialog shown, here the AlertDialog that showAbout builds.
		Dialog about = ShadowDialog.getLatestDialog();
		assertTrue(about.isShowing());
		assertEquals("Bird Gallery", ((TextView) about.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
		// about_version formats the package versionName into the message.
		assertEquals("Version 1.0", ((TextView) about.findViewById(android.R.id.message)).getText().toString());
	}

	@Test
	public void largeImagesAreSampledDownToTheLimits() throws Exception {
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		// An all-black 3000 by 2000 JPEG, made with ImageIO on the test JVM.
		ImageIO.write(new BufferedImage(3000, 2000, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
		// The limits are static and shared, so their values are saved for the finally block.
		int maxWidth = SampledBitmapDecoder.maxWidth, maxHeight = SampledBitmapDecoder.maxHeight;
		try {
			SampledBitmapDecoder.maxWidth = SampledBitmapDecoder.maxHeight = 0;
			// 1024 without recorded limits: 3000 / 4 = 750
			assertEquals(750, SampledBitmapDecoder.decodeSampled(new ByteArrayInputStream(jpeg.toByteArray())).getWidth());

			// limits recorded by MaxTextureSizeLinearLayout from a hardware canvas
			new MaxTextureSizeLinearLayout(RuntimeEnvironment.getApplication(), null).onDraw(new android.graphics.Canvas() {
				@Override
				public boolean isHardwareAccelerated() {
					return true;
				}

				@Override
				public int getMaximumBitmapWidth() {
					return 512;
				}

				@Override
				public int getMaximumBitmapHeight() {
					return 512;
				}
			});
			// With 512 by 512 recorded, 750 is still too wide, so sampling doubles to 8: 3000 / 8
			// = 375.
			assertEquals(375, SampledBitmapDecoder.decodeSampled(new ByteArrayInputStream(jpeg.toByteArray())).getWidth());

			// a file stream has no mark to go back to
			File file = File.createTempFile("large", ".jpg");
			Files.write(file.toPath(), jpeg.toByteArray());
			try (FileInputStream stream = new FileInputStream(file)) {
				// The same 375 comes out of a stream that can't be reset.
				assertEquals(375, SampledBitmapDecoder.decodeSampled(stream).getWidth());
			}
		} finally {
			SampledBitmapDecoder.maxWidth = maxWidth;
			SampledBitmapDecoder.maxHeight = maxHeight;
		}
	}

	@Test
	public void bitmapTargetsSetTheImageOnlyWhileTheTagNamesTheirAsset() {
		Context activity = RuntimeEnvironment.getApplication();
		BitmapDrawable drawable = new BitmapDrawable(activity.getResources(), Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
		ImageView cell = new ImageView(activity);
		cell.setTag("other.jpg");
		// The cell's tag names another asset, so this late result is dropped.
		new ImageViewBitmapTarget(cell, "a/Photo.jpg").onBitmapLoaded(drawable);
		assertNull(cell.getDrawable());
		// The tag is not cleared either, so the load still awaited for other.jpg can set the cell.
		assertEquals("other.jpg", cell.getTag());

		PhotoView page = new PhotoView(activity, null);
		page.setTag("a/photo.JPG");
		// The tag differs from the asset path only in letter case, and the photo target still
		// takes the drawable.
		new PhotoViewBitmapTarget(page, "a/Photo.jpg").onBitmapLoaded(drawable);
		assertSame(drawable, page.getDrawable());
		// Taking the drawable clears the tag, so no later result replaces it.
		assertNull(page.getTag());
	}

	@Test
	public void indexOfActivityMatchesTheExactClassName() throws Exception {
		// The grid is entry 0 of the class list and the photo screen is entry 1.
		assertEquals(0, ActivityHelper.indexOfActivity(Screens.launchGrid()));
		assertEquals(1, ActivityHelper.indexOfActivity(Screens.openPhoto(0).get()));
		// The application is not one of the listed activities, so the lookup yields -1.
		assertEquals(-1, ActivityHelper.indexOfActivity(RuntimeEnvironment.getApplication()));
	}

	/** An interstitial whose ad type and readiness the test sets. */
	static final class TestInterstitial extends InterstitialHelperBase {
		/**
		 * Fixed per case. ready drives isReady, isLoaded and showAd alike, so a ready ad always
		 * shows.
		 */
		final int adType;
		final boolean ready;

		TestInterstitial(int adType, boolean ready) {
			this.adType = adType;
			this.ready = ready;
		}

		@Override protected int getAdType() { return adType; }
		/**
		 * Loading does nothing, so the test alone decides readiness.
		 */
		@Override protected void loadAd() { }
		@Override protected boolean isReady() { return ready; }
		@Override protected boolean isLoaded() { return ready; }
		@Override protected boolean showAd(Activity activity) { return ready; }
	}

	@Test
	public void interstitialRunsTheActionOnceWhenItsAdTypeSays() {
		final List<String> runs = new ArrayList<>();
		// { ad type, ready, runs after show, after a failed ad, after the ad closed }
		int[][] cases = {
				{AdType.ON_CLOSE, 0, 1, 1, 1},
				{AdType.IMMEDIATE, 1, 1, 1, 1},
				{AdType.AFTER_SHOW, 1, 1, 1, 1},
				{AdType.ON_CLOSE, 1, 0, 0, 1},
				{AdType.ON_CLOSE_OR_FAILURE, 1, 0, 1, 1},
		};
		// Reading the rows: an ad that isn't ready runs the action at once. IMMEDIATE and
		// AFTER_SHOW run it during show. ON_CLOSE waits through a failure until the close.
		// ON_CLOSE_OR_FAILURE runs on the failure.
		for (int[] c : cases) {
			runs.clear();
			// A fresh helper per row, so no pending action carries over.
			TestInterstitial interstitial = new TestInterstitial(c[0], c[1] == 1);
			// show reports whether the ad was shown, which here always equals ready.
			assertEquals(c[1] == 1, interstitial.show(new Runnable() {
				@Override
				public void run() {
					runs.add("run");
				}
			}));
			assertEquals("type " + c[0] + " after show", c[2], runs.size());
			// Failure and close are fed in by hand, in the order an ad could report them.
			interstitial.onAdFailed();
			assertEquals("type " + c[0] + " after failure", c[3], runs.size());
			interstitial.onAdClosed();
			// A second close must not run the action again: every row ends at exactly one run.
			interstitial.onAdClosed();
			assertEquals("type " + c[0] + " after close", c[4], runs.size());
		}
	}
}
