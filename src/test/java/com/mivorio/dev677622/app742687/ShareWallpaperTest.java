/*
 * Robolectric tests of sharing and wallpaper actions, reached from the grid's context menu, the
 * content screen's options menu and the pager photo's context menu. Each test builds screens
 * through Screens, then checks the chooser intent the app starts, the provider's answers to
 * content resolver calls, the file exported under Pictures/Bird Wallpaper, and the permission
 * request flow. The helpers read the latest dialog from ShadowDialog and consume started intents
 * from the activity's shadow one at a time, so each action's intent must be checked before the
 * next action queues another.
 */
package com.mivorio.dev677622.app742687;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Sharing a photo, serving it to other apps, and setting it as wallpaper. */
@RunWith(RobolectricTestRunner.class)
public class ShareWallpaperTest {
	/**
	 * Asset folder of the photos; it is also the path part of a provider URI after PROVIDER, so a
	 * shared URI is PROVIDER + PHOTOS + file name.
	 */
	private static final String PHOTOS = "Gallery127662/gallery_742687_677622_127662/";
	private static final String PROVIDER = "content://com.mivorio.dev677622.app742687.provider.FileAssetProvider/";
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Where wallpaper exports land; the first is wallpaper.jpg.
	 */
	private final File wallpapers = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Bird Wallpaper");

	private byte[] asset(String name) throws Exception {
		// Expected bytes come straight from the assets, so comparisons prove the provider and the
		// export copy the content unchanged.
		return app.getAssets().open(PHOTOS + name).readAllBytes();
	}

	/** Long-presses the view and returns the titles of the context menu that opens. */
	private static List<String> longPress(View view) {
		view.performLongClick();
		// The context menu shows as an AlertDialog whose list items are the MenuItems themselves,
		// so titles come out in the order shown.
		ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
		List<String> titles = new ArrayList<>();
		for (int i = 0; i < items.getCount(); i++) {
			titles.add(((MenuItem) items.getItemAtPosition(i)).getTitle().toString());
		}
		return titles;
	}

	/** Long-presses the view and picks the context menu item with that title. */
	private static void longPressAndPick(View view, String title) {
		int position = longPress(view).indexOf(title);
		// Fails with the missing title as its message.
		assertTrue(title, position >= 0);
		((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, position, 0);
	}

	private static Intent chosen(ShadowActivity activity, String action) {
		// Each call takes the oldest unread started intent; the app must wrap its intent in a
		// chooser, and the real intent travels as EXTRA_INTENT.
		Intent chooser = activity.getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent target = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(action, target.getAction());
		return target;
	}

	private static View cell(Gallery127662 grid, int position) {
		// Indexes laid-out children, not adapter positions; right after launch the grid is at its
		// top, so the two agree.
		return ((RecyclerView) grid.findViewById(R.id.recycler)).getChildAt(position);
	}

	@Test
	public void shareFromGridAndPagerSendsTheProviderUri() throws Exception {
		Gallery127662 grid = Screens.launchGrid();
		longPressAndPick(cell(grid, 1), "Share");
		Intent send = chosen(shadowOf(grid), Intent.ACTION_SEND);
		assertEquals("image/jpeg", send.getType());
		// Cell 1 is green_square.jpg, while cell 2 and openPhoto(2) give blue_triangle.jpg; the
		// tests below rely on this order.
		assertEquals(Uri.parse(PROVIDER + PHOTOS + "green_square.jpg"), send.getParcelableExtra(Intent.EXTRA_STREAM));

		Gallery127662_Content content = Screens.openPhoto(2).get();
		shadowOf(content).clickMenuItem(R.id.share);
		assertEquals(Uri.parse(PROVIDER + PHOTOS + "blue_triangle.jpg"),
				chosen(shadowOf(content), Intent.ACTION_SEND).getParcelableExtra(Intent.EXTRA_STREAM));
		// The photo view on the pager's current page; its context menu shares the same file as the
		// options menu.
		longPressAndPick(content.photoPager.findViewById(R.id.photo), "Share");
		assertEquals(Uri.parse(PROVIDER + PHOTOS + "blue_triangle.jpg"),
				chosen(shadowOf(content), Intent.ACTION_SEND).getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void providerServesTheSharedPhoto() throws Exception {
		ContentResolver resolver = app.getContentResolver();
		Uri uri = Uri.parse(PROVIDER + PHOTOS + "red_circle.jpg");
		byte[] photo = asset("red_circle.jpg");

		assertEquals("image/jpeg", resolver.getType(uri));
		// The provider answers with one row of MediaStore columns: DATA holds the bare file name,
		// not a path, and SIZE must equal the asset's byte count.
		Cursor row = resolver.query(uri, null, null, null, null);
		assertTrue(row.moveToFirst());
		assertEquals("red_circle.jpg", row.getString(row.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME)));
		assertEquals(photo.length, row.getLong(row.getColumnIndex(MediaStore.MediaColumns.SIZE)));
		assertEquals("image/jpeg", row.getString(row.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE)));
		assertEquals("red_circle.jpg", row.getString(row.getColumnIndex(MediaStore.MediaColumns.DATA)));

		assertArrayEquals(photo, resolver.openInputStream(uri).readAllBytes());
		// Plain and typed opening must both yield the asset's exact bytes.
		assertArrayEquals(photo, resolver.openTypedAssetFileDescriptor(uri, "image/*", null).createInputStream().readAllBytes());
	}

	@Test
	public void providerRefusesAMissingPhoto() throws Exception {
		Uri uri = Uri.parse(PROVIDER + PHOTOS + "missing.jpg");
		try {
			app.getContentResolver().openInputStream(uri);
			fail();
		} catch (FileNotFoundException e) {
			// Opening a name absent from the assets must throw FileNotFoundException with exactly
			// this message.
			assertEquals("Unable to open " + uri, e.getMessage());
		}
		Cursor row = app.getContentResolver().query(uri, null, null, null, null);
		// The query still returns a cursor, but it has no SIZE column, so there is no size to read
		// for a missing photo.
		assertEquals(-1, row.getColumnIndex(MediaStore.MediaColumns.SIZE));
	}

	@Test
	public void wallpaperFromThePagerExportsThePhotoAndOffersIt() throws Exception {
		// Granted ahead, so the menu click exports at once with no request.
		shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		Gallery127662_Content content = Screens.openPhoto(1).get();

		shadowOf(content).clickMenuItem(R.id.set_as_wallpaper);
		// openPhoto(1) shows green_square.jpg, copied byte for byte.
		assertArrayEquals(asset("green_square.jpg"), Files.readAllBytes(new File(wallpapers, "wallpaper.jpg").toPath()));
		Intent attach = chosen(shadowOf(content), Intent.ACTION_ATTACH_DATA);
		assertEquals("image/*", attach.getType());
		// The chooser offers the exported image by its MediaStore content URI with read and write
		// grants; the mask ignores any other flags.
		assertTrue(attach.getData().toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/"));
		assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION,
				attach.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION));
		// The first broadcast asks the media scanner to index the new file.
		Intent scan = shadowOf(app).getBroadcastIntents().get(0);
		assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
		assertEquals(new File(wallpapers, "wallpaper.jpg").getPath(), scan.getData().getPath());

		// a second export keeps the first
		longPressAndPick(content.photoPager.findViewById(R.id.photo), "Set as wallpaper");
		// The existing file stays and the next name gets a 1 appended.
		assertTrue(new File(wallpapers, "wallpaper1.jpg").exists());
		chosen(shadowOf(content), Intent.ACTION_ATTACH_DATA);
	}

	@Test
	public void deniedPermissionSetsNothing() throws Exception {
		Gallery127662_Content content = Screens.openPhoto(0).get();
		shadowOf(content).clickMenuItem(R.id.set_as_wallpaper);

		// Without a grant the click only requests the permission with code 2.
		ShadowActivity.PermissionsRequest request = shadowOf(content).getLastRequestedPermission();
		assertEquals(2, request.requestCode);
		assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
		// Robolectric also starts the system request screen; consuming it here lets the later null
		// check see only what the app itself started.
		assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(content).getNextStartedActivity().getAction());
		// Delivers the result by hand, as the system would after the user denies.
		content.onRequestPermissionsResult(2, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
		assertFalse(new File(wallpapers, "wallpaper.jpg").exists());
		assertNull(shadowOf(content).getNextStartedActivity());
	}

	@Test
	public void rationaleDialogOkRequestsAndTheGrantSetsTheGridPhoto() throws Exception {
		// With a rationale due, the app must first show its own dialog and request nothing yet.
		shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
		Gallery127662 grid = Screens.launchGrid();
		longPressAndPick(cell(grid, 2), "Set as wallpaper");

		// The rationale uses the support library AlertDialog, not the framework one the context
		// menus use.
		android.support.v7.app.AlertDialog rationale = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
		assertNull(shadowOf(grid).getLastRequestedPermission());
		Button ok = rationale.getButton(DialogInterface.BUTTON_POSITIVE);
		assertEquals("OK", ok.getText().toString());
		assertEquals("Cancel", rationale.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		ok.performClick();
		// Dialog button callbacks arrive as a posted message, so the looper must idle before the
		// request is recorded.
		shadowOf(Looper.getMainLooper()).idle();
		ShadowActivity.PermissionsRequest request = shadowOf(grid).getLastRequestedPermission();
		assertEquals(2, request.requestCode);

		assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(grid).getNextStartedActivity().getAction());
		grid.onRequestPermissionsResult(2, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
		// Cell 2 is blue_triangle.jpg, so the grid's export writes that photo.
		assertArrayEquals(asset("blue_triangle.jpg"), Files.readAllBytes(new File(wallpapers, "wallpaper.jpg").toPath()));
		chosen(shadowOf(grid), Intent.ACTION_ATTACH_DATA);
	}

	@Test
	public void withNoChooserTargetThePhotoIsSetDirectlyOrThePickerOpens() throws Exception {
		shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		Gallery127662_Content content = Screens.openPhoto(3).get();
		// From here startActivity throws for intents that nothing resolves, so the chooser can't
		// open; the checks below show the photo then goes to WallpaperManager directly.
		shadowOf(app).checkActivities(true);

		// a change that the app did not start gets no toast
		app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(ShadowToast.getLatestToast());

		shadowOf(content).clickMenuItem(R.id.set_as_wallpaper);
		// Set directly: the system wallpaper now holds a decoded bitmap, checked by its width.
		assertEquals(320, shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM).getWidth());
		app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
		shadowOf(Looper.getMainLooper()).idle();
		// Only a change that follows the app's own setting gives the toast.
		assertEquals("Wallpaper set", ShadowToast.getTextOfLatestToast());

		ResolveInfo picker = new ResolveInfo();
		picker.activityInfo = new ActivityInfo();
		picker.activityInfo.packageName = "wallpaper.picker";
		picker.activityInfo.name = "wallpaper.picker.Pick";
		// Once a picker resolves ACTION_SET_WALLPAPER, the same menu click starts the picker.
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SET_WALLPAPER), picker);
		shadowOf(content).clickMenuItem(R.id.set_as_wallpaper);
		assertEquals(Intent.ACTION_SET_WALLPAPER, shadowOf(content).getNextStartedActivity().getAction());
	}

	@Test
	public void wallpaperItemsAreAbsentWhereTheSystemForbidsThem() throws Exception {
		// With wallpaper unsupported, the wallpaper item must be left out of both context menus
		// and the options menu.
		shadowOf(WallpaperManager.getInstance(app)).setIsWallpaperSupported(false);
		Gallery127662 grid = Screens.launchGrid();
		assertEquals(List.of("Share"), longPress(cell(grid, 0)));

		Gallery127662_Content content = Screens.openPhoto(0).get();
		// The PopupMenu serves only as a source of an empty Menu to pass to onCreateOptionsMenu.
		Menu menu = new PopupMenu(content, content.photoPager).getMenu();
		content.onCreateOptionsMenu(menu);
		assertNull(menu.findItem(R.id.set_as_wallpaper));
		assertEquals(List.of("Share"), longPress(content.photoPager.findViewById(R.id.photo)));
	}
}
