/*
 * Drives the app's screens for Robolectric tests. launch resolves the launcher activity from the
 * package manager's launch intent, launchGrid casts it to the grid screen, and openPhoto taps a
 * grid cell and builds the content screen from the intent the grid started. await polls a
 * condition, sleeping and idling the main looper between checks, so that work posted back to the
 * main thread gets to run.
 */
package com.mivorio.dev677622.app742687;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the screens as a user does, and waits on what the app does in the background, running
 * the main looper meanwhile.
 */
final class Screens {
	/** The launcher activity that the manifest names, started from its launch intent. */
	static ActivityController<? extends Activity> launch() throws ClassNotFoundException {
		String packageName = RuntimeEnvironment.getApplication().getPackageName();
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(packageName);
		// The component gives the class only as a string, so it is loaded by name; setup() takes
		// the activity through create, start, resume and visible.
		return Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup();
	}

	static Gallery127662 launchGrid() throws ClassNotFoundException {
		return (Gallery127662) launch().get();
	}

	/** Taps the grid cell and starts the screen that the tap asked for. */
	static ActivityController<Gallery127662_Content> openPhoto(int position) throws ClassNotFoundException {
		Gallery127662 grid = launchGrid();
		((RecyclerView) grid.findViewById(R.id.recycler)).getChildAt(position).performClick();
		// The click only records the started intent on the grid's shadow and nothing launches it,
		// so the content activity is built here from that recorded intent.
		return Robolectric.buildActivity(Gallery127662_Content.class, shadowOf(grid).getNextStartedActivity()).setup();
	}
	interface Condition {
		boolean holds();
	}

	static void await(Condition condition) throws InterruptedException {
		// At most 500 rounds of 10 ms, about five seconds; on timeout it returns without failing
		// and leaves the caller's assertions to catch it.
		for (int i = 0; i < 500 && !condition.holds(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Until every cell on screen shows its thumbnail. */
	static void awaitThumbnails(final RecyclerView grid) throws InterruptedException {
		await(new Condition() {
			@Override
			public boolean holds() {
				for (int i = 0; i < grid.getChildCount(); i++) {
					if (((ImageView) grid.getChildAt(i).findViewById(R.id.thumbnail)).getDrawable() == null) {
						return false;
					}
				}
				// An empty grid counts as not ready, since the loop alone would pass with no
				// children.
				return grid.getChildCount() > 0;
			}
		});
	}
}
