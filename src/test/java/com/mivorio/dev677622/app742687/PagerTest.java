/*
 * Opens the photo screen through Screens and inspects live pages through the adapter's fragments
 * map. The pager tests cover photo, title, caption and gradient, the captions toggle across pages
 * and re-creation, and a re-show during a hide slide. Other tests build SlidingPanel and
 * TintableImageView alone, give onPageScrolled the last position, and draw the share icon under
 * native graphics to read its colour.
 */
package com.mivorio.dev677622.app742687;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v7.content.res.AppCompatResources;
import android.util.TypedValue;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/** The photo pager, its captions, and the views they use. */
@RunWith(RobolectricTestRunner.class)
public class PagerTest {
	private static View page(Gallery127662_Content content, int position) {
		// Reads the page through the adapter's fragment for that position, so it works only while
		// that page has a view.
		return content.pagerAdapter.fragments.get(position).get().getView();
	}

	@Test
	public void pageShowsPhotoTitleAndCaptionOverTheGradient() throws Exception {
		Gallery127662_Content content = Screens.openPhoto(1).get();
		// One page per photo, four in the sample gallery.
		assertEquals(4, content.pagerAdapter.getCount());
		final View page = page(content, 1);
		assertEquals("Green square", ((TextView) page.findViewById(R.id.photo_title)).getText().toString());
		assertEquals("A green square on a pale grey ground.", ((TextView) page.findViewById(R.id.photo_caption)).getText().toString());
		View panel = page.findViewById(R.id.caption_panel);
		assertEquals(View.VISIBLE, panel.getVisibility());
		// It is the very same drawable object, so every page shares one gradient.
		assertSame(GradientPlaceholder.getGradientDrawable(), panel.getBackground());

		// ThumbnailCache decodes the photo off the main thread, so the check waits for its
		// callback.
		Screens.await(new Screens.Condition() {
			@Override
			public boolean holds() {
				return ((ImageView) page.findViewById(R.id.photo)).getDrawable() != null;
			}
		});
		// The sample photo keeps its 320 px width on the page.
		assertEquals(320, ((ImageView) page.findViewById(R.id.photo)).getDrawable().getIntrinsicWidth());

		// the pinned overlay with a background image gives the photo screen a black window
		TypedValue background = new TypedValue();
		content.getTheme().resolveAttribute(android.R.attr.windowBackground, background, true);
		assertEquals(Color.BLACK, background.data);
	}

	@Test
	public void captionsToggleOnEveryLivePageAndSurviveRecreation() throws Exception {
		ActivityController<Gallery127662_Content> controller = Screens.openPhoto(1);
		Gallery127662_Content content = controller.get();
		View current = page(content, 1).findViewById(R.id.caption_panel);

		// The menu toggle hides captions on every page that has a fragment, not only the current
		// one.
		shadowOf(content).clickMenuItem(R.id.captions);
		// Neighbours off screen hide at once, with no slide.
		assertEquals(View.GONE, page(content, 0).findViewById(R.id.caption_panel).getVisibility());
		assertEquals(View.GONE, page(content, 2).findViewById(R.id.caption_panel).getVisibility());
		// the current page slides out for the layout's 250 ms, then hides
		assertEquals(250, current.getAnimation().getDuration());
		assertEquals(View.VISIBLE, current.getVisibility());
		// A second of main-looper time runs the 250 ms slide to its end.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(View.GONE, current.getVisibility());

		// Re-creation rebuilds the fragments from their arguments, where the hidden state was
		// written.
		controller.recreate();
		content = controller.get();
		assertEquals(View.GONE, page(content, 1).findViewById(R.id.caption_panel).getVisibility());
		shadowOf(content).clickMenuItem(R.id.captions);
		// The toggle flips back, and the neighbours follow the current page.
		assertEquals(View.VISIBLE, page(content, 1).findViewById(R.id.caption_panel).getVisibility());
		assertEquals(View.VISIBLE, page(content, 2).findViewById(R.id.caption_panel).getVisibility());
	}

	@Test
	public void captionsShownAgainWhileTheirHideSlideRunsStayShown() throws Exception {
		Gallery127662_Content content = Screens.openPhoto(1).get();
		View panel = page(content, 1).findViewById(R.id.caption_panel);
		shadowOf(content).clickMenuItem(R.id.captions);
		// The jump is immediate, so page 1 is no longer current while its panel still slides.
		content.photoPager.setCurrentItem(2, false);
		// page 1 is shown again at once while its hide slide still runs
		shadowOf(content).clickMenuItem(R.id.captions);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// The end of the earlier hide slide must not set the re-shown panel to GONE.
		assertEquals(View.VISIBLE, panel.getVisibility());
		assertEquals(View.VISIBLE, page(content, 2).findViewById(R.id.caption_panel).getVisibility());
	}

	@Test
	public void slideToIgnoresTheStateItIsInAndHidesAtOnceOffScreen() {
		// A bare panel, never attached or laid out.
		SlidingPanel panel = new SlidingPanel(RuntimeEnvironment.getApplication(), null);
		panel.slideTo(true, false);
		assertEquals(View.VISIBLE, panel.getVisibility());
		// Already shown, so nothing animates.
		panel.slideTo(true, true);
		assertNull(panel.getAnimation());

		// Asked to animate, yet a panel off screen hides at once.
		panel.slideTo(false, true);
		assertNull(panel.getAnimation());
		assertEquals(View.GONE, panel.getVisibility());
	}

	@Test
	public void captionUpdatesPastTheLastPageAreIgnored() throws Exception {
		Gallery127662_Content content = Screens.openPhoto(3).get();
		// A scroll report at the last page; any neighbour after it would be page 4.
		content.onPageScrolled(3, 0f, 0);
		assertEquals(3, content.photoPager.getCurrentItem());
		// The adapter's map gains no entry for 4.
		assertFalse(content.pagerAdapter.fragments.containsKey(4));
	}

	@Test
	public void tintableImageViewTintsFromAColourOrAStateList() {
		ImageView plain = new TintableImageView(RuntimeEnvironment.getApplication(),
				Robolectric.buildAttributeSet().addAttribute(R.attr.imageTint, "#ff336699").build());
		// A plain AARRGGBB colour becomes a SRC_IN filter of that colour.
		assertEquals(new PorterDuffColorFilter(0xff336699, PorterDuff.Mode.SRC_IN), plain.getColorFilter());

		ImageView stateful = new TintableImageView(RuntimeEnvironment.getApplication(),
				Robolectric.buildAttributeSet().addAttribute(R.attr.imageTint, "@android:color/primary_text_dark").build());
		ColorStateList list = AppCompatResources.getColorStateList(RuntimeEnvironment.getApplication(), android.R.color.primary_text_dark);
		// The expected colour is read from the list for the view's current drawable state.
		int enabled = list.getColorForState(stateful.getDrawableState(), 0);
		assertEquals(new PorterDuffColorFilter(enabled, PorterDuff.Mode.SRC_IN), stateful.getColorFilter());
		// Disabling changes the drawable state, and the filter must follow it.
		stateful.setEnabled(false);
		int disabled = list.getColorForState(stateful.getDrawableState(), 0);
		// This guards that the list has a distinct disabled colour, or the next check would prove
		// nothing.
		assertNotEquals(enabled, disabled);
		assertEquals(new PorterDuffColorFilter(disabled, PorterDuff.Mode.SRC_IN), stateful.getColorFilter());
	}

	/**
	 * Native graphics mode makes Canvas drawing produce real pixels to read back.
	 */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void actionBarIconsAreTintedWhite() throws Exception {
		Gallery127662_Content content = Screens.openPhoto(0).get();
		// A PopupMenu supplies a real Menu for onCreateOptionsMenu to inflate into.
		Menu menu = new PopupMenu(content, content.photoPager).getMenu();
		content.onCreateOptionsMenu(menu);
		// The shared base menu was inflated.
		assertNotNull(menu.findItem(R.id.about));
		Drawable share = menu.findItem(R.id.share).getIcon();
		Bitmap drawn = Bitmap.createBitmap(24, 24, Bitmap.Config.ARGB_8888);
		share.setBounds(0, 0, 24, 24);
		share.draw(new Canvas(drawn));
		// The icon's centre pixel, drawn at 24 by 24, comes out pure white after tinting.
		assertEquals(Color.WHITE, drawn.getPixel(12, 12));
	}
}
