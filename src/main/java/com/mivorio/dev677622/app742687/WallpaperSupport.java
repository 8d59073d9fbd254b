/*
 * Checks against the system, made through the application context, plus a launcher for the
 * system's wallpaper picker.
 */
package com.mivorio.dev677622.app742687;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;

final class WallpaperSupport {
	/**
	 * True when a WallpaperManager is there to take a stream.
	 */
	static boolean isSetStreamSupported() {
		return WallpaperManager.getInstance(MivorioApplication.getAppContext()) != null;
	}

	/**
	 * True when some activity answers ACTION_SET_WALLPAPER.
	 */
	static boolean hasWallpaperPicker() {
		return !MivorioApplication.getAppContext().getPackageManager()
				.queryIntentActivities(new Intent(Intent.ACTION_SET_WALLPAPER), 0).isEmpty();
	}

	static void openWallpaperPicker(Activity activity) {
		// startActivity throws ActivityNotFoundException when nothing answers, which
		// hasWallpaperPicker tests beforehand.
		activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
	}
}
