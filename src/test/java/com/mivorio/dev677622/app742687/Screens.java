package com.mivorio.dev677622.app742687;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import static org.robolectric.Shadows.shadowOf;

/**
 * Waits on what the app does in the background, running the main looper meanwhile.
 */
final class Screens {
	interface Condition {
		boolean holds();
	}

	static void await(Condition condition) throws InterruptedException {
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
				return grid.getChildCount() > 0;
			}
		});
	}
}
