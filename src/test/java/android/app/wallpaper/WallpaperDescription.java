package android.app.wallpaper;

/**
 * Test-only: Robolectric 4.18.1's ShadowWallpaperManager names this SDK 36 type in its signatures,
 * and android-all 15 lacks it, so WallpaperManager can't load on SDK 35 without this empty class.
 */
public class WallpaperDescription {
}
