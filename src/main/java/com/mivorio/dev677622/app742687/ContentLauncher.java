/*
 * Static entry points for activities and menu handlers. launch passes every content start to the
 * one shared interstitial helper. navigateHome and showAbout act at once and always return true,
 * so a menu handler can report the item as handled.
 */
package com.mivorio.dev677622.app742687;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

/**
 * Screen changes: the content screen behind the interstitial, home, and the about box.
 */
final class ContentLauncher {
	/**
	 * One helper for the whole process, so every launch goes through the same ad state.
	 */
	private static final InterstitialHelperBase interstitialHelper = new InterstitialHelper();

	/**
	 * The screen opens after, or instead of, an interstitial, as the helper's ad type says.
	 */
	static void launch(Activity activity, Intent intent) {
		interstitialHelper.show(new IntentRunnable(activity, intent));
	}

	/**
	 * Home is the first entry of activity_000_classes; the screens above it are cleared.
	 */
	static boolean navigateHome(AppCompatActivity activity) {
		// Index 0 must exist; an empty array throws ArrayIndexOutOfBoundsException here.
		String home = activity.getResources().getStringArray(R.array.activity_000_classes)[0];
		Intent intent = new Intent();
		// The array entry is a simple class name, so it gets the package name and a dot in front,
		// as the test's Gallery127662 shows.
		intent.setClassName(activity, activity.getPackageName() + "." + home);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
		// The current screen finishes even when home was not in the task for CLEAR_TOP to clear
		// it.
		activity.finish();
		return true;
	}

	static boolean showAbout(AppCompatActivity activity) {
		String version = "";
		try {
			version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		new AlertDialog.Builder(activity).setTitle(R.string.app_name)
				.setMessage(activity.getString(R.string.about_version, version))
				.setPositiveButton(android.R.string.ok, null).create().show();
		return true;
	}
}
