/*
 * The check reads the wallpaper manager through MivorioApplication's stored context, so it works
 * only after that application's onCreate has run.
 */
package com.mivorio.dev677622.app742687;

import android.app.WallpaperManager;
import android.os.Build;

final class DeviceFlags {
	/**
	 * True when the system won't let this app set a wallpaper: the device has none (API 23+) or
	 * a policy forbids setting it (API 24+). Older systems always allow it.
	 */
	static boolean isWallpaperUnsupported() {
		WallpaperManager manager = WallpaperManager.getInstance(MivorioApplication.getAppContext());
		// On API 24 and up the policy check runs first and alone decides when it refuses; API 23
		// reaches only the second check.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !manager.isSetWallpaperAllowed()) {
			return true;
		}
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !manager.isWallpaperSupported();
	}
}
