/*
 * Shows the bundled photos in a swipeable pager, reading each image from the assets folder and its
 * title and caption from parallel string arrays, and lets the user toggle captions, share a photo
 * or set it as wallpaper. onCreate connects PhotoPagerAdapter to the PhotoViewPager and opens the
 * page whose index came with the launching intent. Page-change callbacks and the options menu push
 * the shared captionsVisible flag into the live fragments. Setting a wallpaper first goes through
 * a storage-permission check. It then copies the asset to the public Pictures folder, registers it
 * in the media store and offers an attach-data chooser, falling back to the system picker or
 * WallpaperManager. A receiver registered in onCreate and unregistered in onDestroy shows a
 * success toast only when wallpaperPending was set by the WallpaperManager path.
 */
package com.mivorio.dev677622.app742687;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery127662_Content extends MivorioActivity implements ViewPager.OnPageChangeListener {

    /**
     * Static, so every instance of this activity shares one helper; here it is read only by
     * shouldShowFooterAd.
     */
    private static MivorioActivity.FeatureHelper featureHelper = new MivorioActivity.FeatureHelper();

    /**
     * Inner, not static, so it can read and clear the activity's wallpaperPending. The toast
     * appears only when this activity set the wallpaper through WallpaperManager, and clearing the
     * flag stops later wallpaper changes made elsewhere from showing it again.
     */
    private final class WallpaperChangeReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    /**
     * Builds one PhotoViewerFragment per entry of the photo_files array. The fragments map keeps a
     * weak reference to the latest instance at each position, so the caption toggle can reach live
     * fragments without keeping destroyed ones alive.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {

        Map<Integer, WeakReference<Fragment>> fragments = new HashMap<Integer, WeakReference<Fragment>>();

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);

            // The map entry stays in place after destroyItem; only its referent is cleared, so
            // later lookups get a reference whose get() returns null.
            WeakReference<Fragment> f = fragments.get(position);
            if (f != null) {
                f.clear();
            }
        }

        @Override
        public final int getCount() {
            // The page count comes from the file-name array alone; getItem indexes the titles and
            // captions arrays with the same position, so they need at least as many entries.
            return getResources().getStringArray(R.array.Gallery127662_photo_files).length;
        }

        @Override
        public final Fragment getItem(int position) {
            PhotoViewerFragment myFragment = null;

            Resources res = getResources();
            if (res != null) {
                String[] fileNames = res.getStringArray(R.array.Gallery127662_photo_files);
                String[] titles = res.getStringArray(R.array.Gallery127662_photo_titles);
                String[] captions = res.getStringArray(R.array.Gallery127662_photo_captions);

                if (fileNames != null && titles != null && captions != null) {
                    // The asset path has the same form getPhotoPath builds, e.g. file "a.jpg"
                    // gives "Gallery127662/gallery_742687_677622_127662/a.jpg". The current
                    // captionsVisible value is passed in, so a page created after a toggle starts
                    // in the new caption state.
                    myFragment = PhotoViewerFragment.newInstance("Gallery127662" + "/" + "gallery_742687_677622_127662" + "/" + fileNames[position], titles[position], captions[position], captionsVisible, thumbnailCache);
                }
            }

            return myFragment;
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            // super.instantiateItem returns the fragment the FragmentManager already holds, or
            // calls getItem to create one; either way the map is pointed at that instance. The
            // cast relies on getItem producing only PhotoViewerFragment.
            Object object = super.instantiateItem(container, position);
            if (object != null) {
                PhotoViewerFragment f = (PhotoViewerFragment) object;

                WeakReference<Fragment> oldFragment = fragments.get(position);
                if (oldFragment != null) {
                    oldFragment.clear();
                }

                fragments.put(position, new WeakReference<Fragment>(f));
            }

            return object;
        }
    }

    /**
     * Read in onCreate for the starting page; an absent key or -1 leaves the pager on its first
     * page.
     */
    protected static final String EXTRA_INDEX = "index_position";
    /**
     * Bundle key under which the caption state survives activity recreation.
     */
    private static final String EXTRA_CAPTIONS_VISIBLE = "CaptionState";

    int currentPosition = -1;
    PhotoPagerAdapter pagerAdapter;
    private boolean honorIntentIndex = true;
    /**
     * Set to 2 before each request; onRequestPermissionsResult matches the result against the
     * literal 2.
     */
    private int storagePermissionRequestCode;
    private boolean canSetWallpaper = !DeviceFlags.isWallpaperUnsupported();
    private boolean canShare = true;
    private boolean captionsEnabledByDefault = true;
    private final BroadcastReceiver wallpaperChangeReceiver = new WallpaperChangeReceiver();
    /**
     * Set true just before WallpaperManager.setStream and back to false if the asset can't be
     * read, so the change receiver only reacts to this activity's own request.
     */
    private boolean wallpaperPending = false;
    private boolean captionsVisible = captionsEnabledByDefault;
    private ThumbnailCache thumbnailCache = null;

    PhotoViewPager photoPager;

    private Uri exportPhotoToStorage(int position, boolean forWallpaper)
    {
        String path = getPhotoPath(position);
        if (path != "")
        {
            Uri f = Uri.parse(path);

            if (f != null) {
                // The last path segment must contain a dot: the extension is taken from the last
                // '.', and without one lastIndexOf returns -1 and substring throws.
                String fileName = f.getLastPathSegment();  // e.g. "image.gif"

                // Split file name into extension and prefix
                String extension = fileName.substring(fileName.lastIndexOf("."));
                String prefix = fileName;

                // Wallpaper copies are always saved under the prefix "wallpaper"
                if (forWallpaper) {
                    if (prefix != null && !"".equals(prefix)) {
                        // Wallpaper copies keep the photo's extension under the fixed prefix, e.g.
                        // "image.gif" becomes "wallpaper.gif", or "wallpaper1.gif" if that name is
                        // taken.
                        extension = prefix.substring(prefix.lastIndexOf("."));
                        prefix = "wallpaper";
                    } else {
                        extension = ".jpg";
                        prefix = "wallpaper";
                    }
                } else {

                    if (prefix == null || "".equals(prefix)) {
                        extension = ".jpg";
                        prefix = "image";
                    }
                }

                File folder;
                // From FROYO on, the public Pictures directory comes from the platform; older
                // builds assemble the same "Pictures/Bird Wallpaper" path under the external
                // storage root by hand.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    folder = new File(Environment
                            .getExternalStoragePublicDirectory(
                                    Environment.DIRECTORY_PICTURES), File.separator + "Bird Wallpaper");
                } else {
                    folder = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Bird Wallpaper");
                }

                if (!folder.exists()) {
                    // The mkdirs result is not checked; if the folder can't be made, the copy
                    // below fails with an IOException and is handled there.
                    folder.mkdirs();
                }

                String exportPath = folder.getAbsolutePath();
                if (exportPath != null) {
                    exportPath = uniqueFileUri(exportPath, prefix, extension);
                }

                Uri exportUri = null;
                if (exportPath != null)
                {
                    exportUri = Uri.parse(exportPath);
                }

                File exportFile = null;
                if (exportUri != null) {
                    exportFile = new File(exportUri.getPath());
                }

                if (exportFile != null)
                {
                    try {
                        // openFd only works for assets stored uncompressed in the package; for a
                        // compressed one it throws FileNotFoundException, which is an IOException
                        // and lands in the catch below.
                        AssetFileDescriptor fd = getResources().getAssets().openFd(path);

                        copyAssetToFile(fd, exportFile);

                        // The scan broadcast lets the media store and gallery apps pick up the new
                        // file.
                        Intent mediaScanIntent = new Intent(
                                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, exportUri);
                        sendBroadcast(mediaScanIntent);
                    } catch (IOException e) {
                        e.printStackTrace();
                        // A partial copy is removed, so it is never entered or offered.
                        exportFile.delete();
                    }
                }

                return exportUri;
            }
        }
        return null;
    }

    private static String uniqueFileUri(String destFolder,
                                        String preferredName,
                                        String extension) {
        String filename = preferredName + extension;
        File file = new File(destFolder, filename);
        int i = 0;
        while (file.exists()) {
            i++;
            filename = preferredName + i + extension;
            file = new File(destFolder, filename);
        }
        return "file://" + destFolder + File.separator + filename;
    }

    /**
     * instantiateItem returns the fragment already attached to the pager, or creates one, and also
     * refreshes the adapter's weak-reference map. Positions outside the page range are ignored,
     * which covers position + 1 past the last page in onPageScrolled.
     */
    private void updateFragmentCaptions(int position, boolean makeVisible, boolean animate) {
        if (position >= 0 && position < pagerAdapter.getCount()) {
            PhotoViewerFragment fragment = (PhotoViewerFragment) pagerAdapter.instantiateItem(photoPager, position);
            if (fragment != null) {
                fragment.setCaptionsVisible(makeVisible, animate);
            }
        }
    }

    /**
     * Streams the asset into the file through an 8 KB buffer and closes both streams in the
     * finally block. A read or write failure is rethrown after printing, so exportPhotoToStorage
     * can delete the partial file.
     */
    private static void copyAssetToFile(AssetFileDescriptor assetFd, File file) throws IOException {
        // Copy from asset into file
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            byte[] buffer = new byte[8192];
            inputStream = new BufferedInputStream(assetFd.createInputStream());
            outputStream = new BufferedOutputStream(new FileOutputStream(file));
            int read;
            while ((read = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, read);
            }
        }
        catch(IOException e) {
            e.printStackTrace();
            throw e;
        }
        finally {
            try {
                if (inputStream != null) inputStream.close();
                if (outputStream != null) outputStream.close();
            }
            catch(IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Returns a chooser for ACTION_SEND, or null when sharing is off or the position has no photo.
     * The image is served as a content Uri from the app's FileAssetProvider with the asset path
     * appended, and the MIME type is always image/jpeg whatever the file's extension.
     */
    private Intent createShareIntent(int position) {
        Intent result = null;
        if (canShare) {
            Intent intent = null;
            if (canShare) {
                intent = new Intent(Intent.ACTION_SEND);
                intent.setType("image/jpeg");
                String path = getPhotoPath(position);
                if (path != "") {
                    intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev677622.app742687.provider.FileAssetProvider/" + path));
                } else {
                    intent = null;
                }
            }
            if (intent != null) {
                result = Intent.createChooser(intent, getString(R.string.share_using));
            }
        }
        return result;
    }

    /**
     * Returns "" for a position outside the array or an empty entry; callers test for that value
     * before using the path.
     */
    private String getPhotoPath(int position) {
        String[] photoFiles = getResources().getStringArray(
                R.array.Gallery127662_photo_files);
        String photoFile = "";
        if (position >= 0 && position < photoFiles.length && photoFiles[position] != "") {
            photoFile = "Gallery127662" + "/" + "gallery_742687_677622_127662" + "/" + photoFiles[position];
        }
        return photoFile;
    }

    /**
     * With GINGERBREAD or later, or stream support reported, the photo is exported, given a
     * media-store Uri and offered through an ACTION_ATTACH_DATA chooser. If no activity can take
     * it, the system wallpaper picker opens if there is one, and otherwise the asset is streamed
     * to WallpaperManager. The remaining case streams the asset straight to WallpaperManager.
     */
    private void setPhotoAsWallpaper(int position) {
        if (canSetWallpaper) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperSupport.isSetStreamSupported()) {
                if (canSetWallpaper) {
                    String path = getPhotoPath(position);

                    if (path != "") {
                        // exportPhotoToStorage returns null only for an empty path, and that case
                        // is already excluded by the check above.
                        Uri uri = exportPhotoToStorage(position, canSetWallpaper);

                        File file = new File(uri.getPath());

                        String filePath = file.getAbsolutePath();

                        // Look up the exported file in the media store, adding it when it isn't there yet
                        Uri picUri = null;
                        // Matches the DATA column against the absolute path. If the media scanner
                        // has already indexed the file, its row id is reused; otherwise a row is
                        // inserted so there is a content Uri to hand to other apps.
                        Cursor c = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ", new String[]{filePath}, null);
                        if (c != null && c.moveToFirst()) {
                            int id = c.getInt(c.getColumnIndex(MediaStore.Images.Media._ID));
                            picUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                        } else {
                            // If the copy failed, the file was deleted, so no row is inserted,
                            // picUri stays null and nothing is launched.
                            if (file.exists()) {
                                ContentValues values = new ContentValues();
                                values.put(MediaStore.Images.Media.DATA, filePath);
                                picUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                            }
                        }
                        if (c != null) {
                            c.close();
                        }

                        if (picUri != null) {
                            Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);

                            intent.setDataAndType(picUri, "image/*");
                            intent.putExtra("mimeType", "image/*");
                            // The grant flags let the chosen app open the media-store Uri.
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            Intent dialogIntent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                            dialogIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            try {
                                startActivity(dialogIntent);
                            } catch (ActivityNotFoundException e) {
                                // This fallback works from the original asset stream, not from the
                                // exported copy.
                                if (WallpaperSupport.hasWallpaperPicker()) {
                                    WallpaperSupport.openWallpaperPicker(this);
                                } else {
                                    try {
                                        if (path != "") {
                                            try {
                                                // The flag is raised before setStream so that the
                                                // WALLPAPER_CHANGED broadcast that follows shows the
                                                // success toast.
                                                wallpaperPending = true;
                                                InputStream ins = getResources().getAssets().open(path);
                                                WallpaperManager wallpaperManager = WallpaperManager
                                                        .getInstance(this);
                                                try {
                                                    wallpaperManager.setStream(ins);
                                                } finally {
                                                    ins.close();
                                                }
                                            } catch (IOException e2) {
                                                wallpaperPending = false;
                                                Toast.makeText(
                                                        this,
                                                        R.string.failed_to_set_wallpaper,
                                                        Toast.LENGTH_LONG).show();
                                            }
                                        }
                                    } catch (NullPointerException e2) {
                                        // Ignored
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                // This path skips the export and the media store entirely and sets the wallpaper
                // from the asset stream.
                String path = getPhotoPath(position);

                if (path != "") {
                    try {
                        wallpaperPending = true;
                        InputStream ins = getResources().getAssets().open(path);
                        WallpaperManager wallpaperManager = WallpaperManager
                                .getInstance(this);
                        try {
                            wallpaperManager.setStream(ins);
                        } finally {
                            ins.close();
                        }
                    } catch (IOException e) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper,
                                Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    /**
     * If write access is already granted, the current page is set as wallpaper at once. Otherwise
     * permission is requested, after a rationale dialog when the system asks for one, and a grant
     * comes back through onRequestPermissionsResult, which makes the same call. Cancel in the
     * dialog does nothing.
     */
    private void requestStoragePermissionAndSetWallpaper() {
        storagePermissionRequestCode = 2;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                String message = getString(R.string.file_save_permission_request);
                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                ActivityCompat.requestPermissions(Gallery127662_Content.this,
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        storagePermissionRequestCode);
                                break;
                            default:
                                break;
                        }
                    }
                };
                new AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create().show();
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, storagePermissionRequestCode);
            }
        } else {
            setPhotoAsWallpaper(photoPager.getCurrentItem());
        }
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // While dragging, both the current page and the next one can be on screen, so both get the
        // caption state, without animation.
        updateFragmentCaptions(position, captionsVisible, false);
        updateFragmentCaptions(position + 1, captionsVisible, false);
    }

    @Override
    protected final boolean hasBackgroundImage() {
        return true;
    }

    @Override
    public final void onPageSelected(int position) {
        photoPager.activeView = null;

        updateFragmentCaptions(position, captionsVisible, false);
    }

    @Override
    public final String[] getActivityClassNames() {
        return getResources().getStringArray(
                R.array.activity_000_classes);
    }

    @Override
    protected final String getActivityName() {
        return "Photo";
    }

    @Override
    protected final String getActivityTitle() {
        return getString(R.string.Gallery127662_activity_title);
    }

    @Override
    protected final boolean shouldShowFooterAd() {
        return featureHelper.isEnabled(this, "none");
    }

    @Override
    protected final void setContentLayout() {
        setContentView(R.layout.photo_main);
    }

    @Override
    protected final int getThemeOverride() {
        // Swaps each Unpinned detail style for its Pinned counterpart; any other style from the
        // base class is returned unchanged.
        int result = super.getThemeOverride();
        if (result == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            result = R.style.DetailOverrides_PinnedWithBackgroundImage;
        } else if (result == R.style.DetailOverrides_UnpinnedNoImage) {
            result = R.style.DetailOverrides_PinnedNoImage;
        }
        return result;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Group ids match those added in onCreateContextMenu: 1 is wallpaper and 3 is share. Group 2
     * is consumed without action, and any other group goes to the base class.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        boolean result = true;

        int position = photoPager.getCurrentItem();
        if (position != -1) {
            switch (item.getGroupId()) {
                case 1:
                    if (canSetWallpaper) {
                        requestStoragePermissionAndSetWallpaper();
                    }
                    break;
                case 2:
                    break;
                case 3:
                    if (canShare) {
                        Intent intent = createShareIntent(position);
                        if (intent != null) {
                            startActivity(intent);
                        }
                    }
                    break;
                default:
                    result = super.onContextItemSelected(item);
                    break;
            }
        } else {
            result = super.onContextItemSelected(item);
        }
        return result;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupActivity();

        if (savedInstanceState != null) {
            // A missing key defaults to captions shown.
            captionsVisible = savedInstanceState.getBoolean(
                    EXTRA_CAPTIONS_VISIBLE, true);
        } else {
            captionsVisible = captionsEnabledByDefault;
        }

        this.thumbnailCache = ThumbnailCache.getInstance(this);

        // Registered here for the whole life of the activity; onDestroy must unregister it.
        IntentFilter filter = new IntentFilter(
                Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperChangeReceiver, filter);

        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());

        photoPager = (PhotoViewPager) findViewById(R.id.pager);
        android.util.DisplayMetrics metrics = getResources().getDisplayMetrics();
        // A 16 dp gap between pages, converted to pixels for this screen, e.g. 32 px at density
        // 2.0.
        photoPager.setPageMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, metrics));
        photoPager.setAdapter(pagerAdapter);
        photoPager.setOnPageChangeListener(this);
        int index = -1;
        // honorIntentIndex starts true and nothing here changes it. The index isn't range-checked
        // here; ViewPager clamps it to the valid pages, and false jumps without a scroll
        // animation.
        if (honorIntentIndex) {
            Bundle extra = getIntent().getExtras();
            if (extra != null) {
                index = extra.getInt(EXTRA_INDEX, -1);
            }

            if (index != -1) {
                photoPager.setCurrentItem(index, false);
            }
        }

        AdBanner.setupBanner(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdSettings.Placement.CONTENT);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        menu.setHeaderTitle(R.string.photo_context_menu_title);
        if (canSetWallpaper) {
            // Group ids 1 and 3 are the ones onContextItemSelected switches on.
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }
        if (canShare) {
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.photo_viewer_options_menu, menu);
        if (menu != null) {
            // The captions toggle appears only when captions are on by default. Share is added in
            // code as an always-visible action item.
            if (!captionsEnabledByDefault) {
                menu.removeItem(R.id.captions);
            }
            if (!canSetWallpaper) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }

        if (canShare) {
            MenuItem item = menu.add(Menu.NONE, R.id.share, Menu.NONE,
                    R.string.options_menu_share);
            if (item != null) {
                item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                item.setIcon(R.drawable.ic_share_black_24dp);
            }
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        unregisterReceiver(wallpaperChangeReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;

        switch (item.getItemId()) {
            case R.id.captions: {
                // The current page animates its change; other fragments still held in the map
                // switch instantly. Pages whose fragment has been collected pick up the new state
                // from getItem when they are recreated.
                captionsVisible = !captionsVisible;
                int currentItem = photoPager.getCurrentItem();
                updateFragmentCaptions(currentItem, captionsVisible, true);

                int count = pagerAdapter.getCount();
                for (int i = 0; i < count; i++) {
                    PhotoViewerFragment f;
                    WeakReference<Fragment> ref = pagerAdapter.fragments.get(i);

                    if(ref != null) {
                        f = (PhotoViewerFragment) ref.get();
                    } else {
                        f = null;
                    }

                    if (i != currentItem) {
                        if (f != null) {
                            f.setCaptionsVisible(captionsVisible, false);
                        }
                    }
                }
            }
            break;
            case R.id.set_as_wallpaper: {
                requestStoragePermissionAndSetWallpaper();
            }
            break;
            case R.id.share:
                startActivity(createShareIntent(photoPager.getCurrentItem()));
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            // 2 is the code requestStoragePermissionAndSetWallpaper puts in
            // storagePermissionRequestCode.
            case 2:
                {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setPhotoAsWallpaper(photoPager.getCurrentItem());
                }
            }
            break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions,
                        grantResults);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            captionsVisible = savedInstanceState.getBoolean(EXTRA_CAPTIONS_VISIBLE, true);
        }

        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (outState != null) {
            // Read back in onCreate and onRestoreInstanceState.
            outState.putBoolean(EXTRA_CAPTIONS_VISIBLE, captionsVisible);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
