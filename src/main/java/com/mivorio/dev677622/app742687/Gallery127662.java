/*
 * Shows the bundled photos as a grid of thumbnails, opens a detail screen on tap, and offers a
 * long-press menu to set a photo as wallpaper or share it. PhotoGalleryAdapter turns names from
 * one string array into asset paths and loads thumbnails through ThumbnailCache, while the menu
 * actions look photos up by the same position in a second array. Setting wallpaper first checks
 * for WRITE_EXTERNAL_STORAGE and keeps the position in pendingPosition across the permission
 * callback. applyWallpaper then either streams the asset to WallpaperManager or copies it to the
 * Pictures folder, registers it with the media store and offers a set-as chooser.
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
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Gallery127662 extends MivorioActivity {
	/**
	 * Static, so one helper is shared by every instance of this screen.
	 */
	private static MivorioActivity.FeatureHelper featureHelper = new MivorioActivity.FeatureHelper();
	private int pendingPosition; // the position to apply the wallpaper to
	/**
	 * Set to 2 before asking for storage permission; onRequestPermissionsResult matches that code
	 * to resume the wallpaper action.
	 */
	int pendingRequestCode;
	/**
	 * -1 means not yet looked up; onCreate fills it from ActivityHelper.
	 */
	int activityIndex=-1;
	private int selectedIndex = -1;
	protected RecyclerView.LayoutManager layoutManager;
	protected RecyclerView recyclerView;
	PhotoGalleryAdapter galleryAdapter;
	
	private boolean wallpaperEnabled = !DeviceFlags.isWallpaperUnsupported();
	private boolean shareEnabled = true;

	/**
	 * Set just before a direct WallpaperManager.setStream call and cleared on failure, so the
	 * receiver shows its success toast only for changes this screen started.
	 */
	private boolean wallpaperSetPending = false;

	private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();
	/**
	 * Both are computed in onCreate from the display size before the adapter is created, so each
	 * view holder built later gets a square cell of thumbnailSize pixels.
	 */
	private int thumbnailSize = 0;
	private int spanCount = 0;
	/**
	 * 1 selects the grid layout in onCreate; any other value gives a single-column list without
	 * the padding decoration.
	 */
	private int layoutStyle = 1;
	
	@Override 
	protected final boolean isNavigationEnabled() { return false; }
	
	/*
	 * Adapter for the photo index grid
	 *	Loads in the thumbnails
	 */
	public final class PhotoGalleryAdapter extends RecyclerView.Adapter 
	{
		    private final LayoutInflater inflater;
		    private Context context;
		    private ThumbnailCache imageCache = null;
		    int photoIndexFiles = R.array.Gallery127662_photo_index_files;
		    Resources resources = Gallery127662.this.getResources();
		    /**
		     * Read once when the adapter is built; its length is the item count, and each entry is
		     * a file name under the gallery asset folder.
		     */
		    String[] photoIndexNames = resources.getStringArray(photoIndexFiles);
		    
		    public PhotoGalleryAdapter(Context ctx) {
		        context = ctx;
		        inflater = LayoutInflater.from(ctx);
		        imageCache = ThumbnailCache.getInstance(ctx);
		    }

		    @Override
		    public final int getItemCount() {		    
		        return photoIndexNames.length;
		    } 

		    @Override
		    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		        // getItemCount supplies the position, which indexes photoIndexNames.
		        PhotoViewHolder viewHolder = (PhotoViewHolder) holder;
		        
		        if (viewHolder != null && viewHolder.thumbnail != null)
		        {
		            String assetFile =  "Gallery127662/gallery_742687_677622_127662/" + photoIndexNames[position];
		            ImageViewBitmapTarget bitmapTarget = new ImageViewBitmapTarget(viewHolder.thumbnail, assetFile);
		            // The tag holds the asset path while the image is handed to bitmapTarget; when
		            // the cache returns a drawable at once, it is shown and the tag cleared.
		            viewHolder.thumbnail.setTag(assetFile);
		            
		            BitmapDrawable bmp = imageCache.load(assetFile, bitmapTarget);
		            if (bmp!=null)
		            {
		                viewHolder.thumbnail.setImageDrawable(bmp);
		                viewHolder.thumbnail.setTag(null);
		            }
		        }
		    }
		 
		    @Override
		    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		        int resId = R.layout.index_grid_entry;
		        View view = inflater.inflate(resId, parent, false); 
		        return new PhotoViewHolder(view);
		    }

		    // Provide a reference to the views for each data item
		    // Complex data items may need more than one view per item, and
		    // you provide access to all the views for a data item in a view holder
		    public final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
		        ImageView thumbnail = null;
		    	
		        public PhotoViewHolder(View view) {
		        	 super(view);
		        	 view.setOnClickListener(this);
	            	 // The long-press menu is attached only if it would hold at least one entry.
	            	 if (wallpaperEnabled || shareEnabled) {    	           
	                   view.setOnCreateContextMenuListener(this);
	            	 }
		        	 thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
		        	 if(thumbnail!=null){
	            		 //size the thumbnail to one grid cell
	            	 	ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize);
	            		thumbnail.setLayoutParams(params);
	            	 }
		        }
		        @Override
		        public final void onClick(View view) {
		            // Passed on as the start photo of the detail screen.
		            int position = getAdapterPosition();

					final Class<?> clazz;
					// The detail screen is resolved by name at click time; if that class cannot be
					// loaded, the exception is swallowed and the tap does nothing.
					try {
						clazz = Class.forName("com.mivorio.dev677622.app742687.Gallery127662_Content");
						Intent intent = new Intent(Gallery127662.this, clazz);
				        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

				        // The receiving screen reads the start photo under its EXTRA_INDEX
				        // key.
				        intent.putExtra(Gallery127662_Content.EXTRA_INDEX, position);
				        ContentLauncher.launch(Gallery127662.this, intent);
					} catch (ClassNotFoundException e) {
					}
		        }
		        
		        @Override
		        public final void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
		            // The adapter position becomes each item's id and the group id names the
		            // action (1 wallpaper, 3 share); onContextItemSelected reads both back.
		            int position = getAdapterPosition();
		            menu.setHeaderTitle(R.string.photo_context_menu_title);  	            
	            	 if (wallpaperEnabled) {    	              	
	            		 menu.add(1, position, 0, R.string.photo_context_menu_wallpaper); 
	            	 }    	           
	            	 if (shareEnabled) {    	
	            		 menu.add(3, position, 0, R.string.photo_context_menu_share);
	            	 }
		        }

		    }

		}

	@Override
	protected final String getActivityName() {
		return "Photo Index";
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
	public final String[] getActivityClassNames() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected final void setContentLayout() {
		setContentView(R.layout.photo_index_main);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {	
		// The item id is the adapter position set in onCreateContextMenu; -1 is
		// RecyclerView.NO_POSITION, for a holder no longer bound, and such items go to the
		// superclass.
		int position = item.getItemId();
		if (position != -1){
			boolean handled = true;              
	              
            switch (item.getGroupId()) {
	            case 1:	            	
	            	// set wallpaper  	            		
	            	if (wallpaperEnabled) {   		            		
        				// Stored in fields because, when permission must be requested, the action
        				// resumes later in onRequestPermissionsResult.
        				pendingRequestCode = 2;
                    	pendingPosition = position;
                    	
                    	if(ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)!=
                                PackageManager.PERMISSION_GRANTED) {
                            // When Android says an explanation is due, a dialog shows it first,
                            // and only the OK button goes on to request the permission; Cancel
                            // ends the action.
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                String message = getString(R.string.file_save_permission_request);
                                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                                    @Override
                                    public final void onClick(DialogInterface dialog, int which) {
                                        switch (which) {
                                            case  DialogInterface.BUTTON_POSITIVE:   
                                            	ActivityCompat.requestPermissions(Gallery127662.this,
                                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                pendingRequestCode);   
                                                break;
                                        }        
                                    }
                                };    
                                new AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create().show();
                            } else {
                                ActivityCompat.requestPermissions(Gallery127662.this,
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        pendingRequestCode);
                            }                               
                        }
                    	else{
                		// Permission already granted, so the wallpaper is applied at once.
                		applyWallpaper(pendingPosition);
                    	}
	               }                		
	            	break;
	   
            // Group 2 is never added to the menu, so it only marks the item handled.
            case 2 :
            		break;
	               
			case 3: // share
				if (shareEnabled) {
					Intent shareIntent = null;
					if (!shareEnabled) {
						shareIntent = null;
					} else {
						shareIntent = new Intent(Intent.ACTION_SEND);
						shareIntent.setType("image/jpeg");
						
						// The photo array, not the thumbnail array, supplies the shared file.
						String assetFile = getPhotoAssetPath(position);
						if (assetFile != "") {
							// The path of this URI is / plus the asset path, which is what
							// FileAssetProvider strips back to an asset path when the receiving
							// app opens the stream.
							Uri assetUri = Uri.parse("content://com.mivorio.dev677622.app742687.provider.FileAssetProvider/" + assetFile);
							shareIntent.putExtra(Intent.EXTRA_STREAM, assetUri);
							// Wrapping in a chooser lets the user pick the target app each time.
							shareIntent = Intent.createChooser(shareIntent,	getString(R.string.share_using));
						} else {
							shareIntent = null;
						}
					}
					if (shareIntent != null)
						startActivity(shareIntent);
				}
				break;
			default:
				handled = super.onContextItemSelected(item);
				break;
			}
	              
			return handled;            
		}
		else 
			return super.onContextItemSelected(item);
	}

	/**
	 * Returns the asset path of the photo at the provided position, or "" if there is none.
	 */
	private String getPhotoAssetPath(int position) {
		
		// Indexed by the same adapter position as the thumbnail array, so this array needs at
		// least as many entries as the grid shows.
		String[] photoFiles =  getResources().getStringArray(R.array.Gallery127662_photo_files);
		
		String assetFile = "";
		// An empty entry means the photo has no shareable file, and "" is returned.
		if (photoFiles[position] != "") {
			assetFile = "Gallery127662/gallery_742687_677622_127662/" + photoFiles[position];
		}
		return assetFile;
	}
	
	/**
	 * Copies the photo at the provided position into the public pictures folder
	 * and returns the file URI of the copy.
	 */
	private Uri buildWallpaperUri(int position, boolean applyWallpaper) {
		// Copies to a new file in the Bird Wallpaper folder under the public Pictures directory,
		// named after the asset or, when applyWallpaper is true, named wallpaper with the asset's
		// extension.
		String assetFile = getPhotoAssetPath(position);
		if (assetFile != "") {
			//create a file name
			Uri assetUri = Uri.parse(assetFile);
			if (assetUri != null) {
				String fileName = assetUri.getLastPathSegment();
				String ext = fileName.substring(fileName.lastIndexOf("."));				
				String outputName = fileName;
				if (applyWallpaper) {
					if (fileName != null && !"".equals(fileName)) {
						ext = fileName.substring(fileName.lastIndexOf("."));
						outputName = "wallpaper";
					} else {
						outputName = "wallpaper";
						ext = ".jpg";
					}
				} else if (fileName == null || "".equals(fileName)) {
					outputName = "image";
					ext = ".jpg";
				}
	
				File f;
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO){
					f = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator +  "Bird Wallpaper");
				}
				else {
					f = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Bird Wallpaper");
				}
				
				// Creates the Bird Wallpaper folder and any missing parents on first use.
				if (!f.exists()) {
					f.mkdirs();
				}
				String outputDir = f.getAbsolutePath();
	
				if (outputDir != null) {
					// return Uri of new file
					String outputFile = uniqueFileUri(outputDir, outputName, ext);
					Uri outputUri = null;
					if (outputFile != null) {
						outputUri = Uri.parse(outputFile);
						if (outputUri != null) {
							File dest = new File(outputUri.getPath());
							if (dest != null) {
								try {
									AssetFileDescriptor afd = getResources().getAssets().openFd(assetFile);
									copyAssetToFile(afd, dest);
									
									//let the media scanner pick up the new file
									Intent scan = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, outputUri);
									// The broadcast lets the media scanner index the new file so
									// gallery apps can see it.
									sendBroadcast(scan);
	
									return outputUri;
								} catch (IOException e) {
									e.printStackTrace();
									// a partial copy is removed, so it is never registered or offered
									dest.delete();
								}
							}
						}
					}
					return outputUri;
				}
			}
		}
		// Reached when the position has no photo file or its path cannot be parsed.
		return null;
	}

	private static String uniqueFileUri(String dir, String baseName, String ext) {
		int i = 0;
		String name = baseName + ext;
		File check = new File(dir, name);
		while (check.exists()) {
			name = baseName + (++i) + ext;
			check = new File(dir, name);
		}
		return "file://" + dir + File.separator + name;
	}
	
	/**
	 * Copies the asset's bytes in 8 KB chunks. Both streams are closed in finally, and closing the
	 * buffered output writes out what remains in its buffer. Errors are printed and rethrown so
	 * the caller can delete the partial file.
	 */
	private static void copyAssetToFile(AssetFileDescriptor afd, File file) throws IOException {
		InputStream in = null;
		OutputStream out = null;
		try {
			byte[] buf = new byte[8192];
			int len;
			in = new BufferedInputStream(afd.createInputStream());
			out = new BufferedOutputStream(new FileOutputStream(file));
			while ((len = in.read(buf)) != -1) {
				out.write(buf, 0, len);
			}
		} catch (IOException ioe) {
			ioe.printStackTrace();
			throw ioe;
		} finally {
			try {
				if (in != null) in.close();
				if (out != null) out.close();
			} catch (IOException ioe) {
				ioe.printStackTrace();
				throw ioe;
			} 
		}
	}
	
	private void applyWallpaper(int position) {
		if (wallpaperEnabled) {

			// Only when the device is older than Gingerbread and WallpaperSupport reports no
			// setStream support does the asset go straight to WallpaperManager; otherwise it is
			// copied and handed to another app through a chooser.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperSupport.isSetStreamSupported()) {
				// set the wallpaper straight from the asset stream
				String assetFile = getPhotoAssetPath(position);
				if (assetFile != "") {
					try {
						// Set before setStream so the wallpaper-changed broadcast that follows is
						// confirmed with a toast; the catch clears it again.
						wallpaperSetPending = true;
						InputStream in = getResources().getAssets().open(assetFile);
						WallpaperManager manager = WallpaperManager.getInstance(this);
						try {
							manager.setStream(in);
						} finally {
							in.close();
						}
					} catch (IOException e1) {
						wallpaperSetPending = false;
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
				}
			} else if (wallpaperEnabled) {
				final String assetFile = getPhotoAssetPath(position);
				if (assetFile != "") {
					//copy the file to the Pictures folder
					Uri fileUri = buildWallpaperUri(position, wallpaperEnabled);

					//look up the copy in the media store, or register it there
					String fileImagePath = new File(fileUri.getPath()).getAbsolutePath();
					// Looks for an existing media store row whose DATA column equals the copy's
					// absolute path, so a file already known to the media store is reused instead
					// of inserted twice.
					Cursor cursor = getContentResolver().query(
						android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 
						new String[] { MediaStore.Images.ImageColumns._ID }, 
						MediaStore.Images.ImageColumns.DATA + "=? ",
						new String[] {fileImagePath}, null);
					Uri mediaUri = null;
					if (cursor != null && cursor.moveToFirst()) {
						// The content URI is the images collection URI with the row id appended.
						int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
				        mediaUri = Uri.withAppendedPath(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id)); 
					} else {
						// Inserted only if the copy exists, so a failed copy is never registered.
						File imageFile = new File(fileImagePath);
						if (imageFile.exists()) {	
							ContentValues values = new ContentValues();
							values.put(MediaStore.Images.Media.DATA, fileImagePath);
							mediaUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);			
						}
					}
					if (cursor != null) {
						cursor.close();
					}
					if (mediaUri != null) {
						// ACTION_ATTACH_DATA with read and write grants lets the chosen app, such
						// as a wallpaper setter, open the media store entry.
						Intent setAsIntent =  new Intent(Intent.ACTION_ATTACH_DATA);
						setAsIntent.setDataAndType(mediaUri, "image/*");
						setAsIntent.putExtra("mimeType", "image/*");
						setAsIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
						
		 				Intent chooser = Intent.createChooser(setAsIntent, getString(R.string.set_as_chooser_title));
	 					// The chooser is given NEW_TASK so it starts as its own task.
	 					chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						try {
							startActivity(chooser);
						} catch (ActivityNotFoundException e) {
							// With no app to handle the chooser, the wallpaper picker is tried
							// first, then a direct setStream from the asset as in the older-device
							// branch.
							if (WallpaperSupport.hasWallpaperPicker()) {
								WallpaperSupport.openWallpaperPicker(this);
							} else {
								try {
									if (assetFile != "") {
										try {
											wallpaperSetPending = true;
											InputStream in = getResources().getAssets().open(assetFile);
											WallpaperManager manager = WallpaperManager.getInstance(this);
											try {
												manager.setStream(in);
											} finally {
												in.close();
											}
										} catch (IOException e1) {
											wallpaperSetPending = false;
											Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
										}
									}
								} catch (NullPointerException e1) {
								}
							}
						}
					}
				}
			}
		}
	}



	@Override
	public void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);

		// Registered for the screen's whole life and unregistered in onDestroy; the receiver only
		// acts while wallpaperSetPending is true.
		IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		registerReceiver(wallpaperReceiver, filter);

		// -1 means the index has not been looked up yet, so it is looked up from this activity.
		if (activityIndex == -1)
			this.activityIndex = ActivityHelper.indexOfActivity(this);

		setupActivity();
		recyclerView = (RecyclerView) findViewById(R.id.recycler);
		if (recyclerView != null) {
			//size thumbnails to about a third of the screen and fit the columns to the width
			Display display = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();			
				int width = display.getWidth();
				int height = display.getHeight();
				
			    // For a 1000x1800 display: min(333, 600) gives 333, 1000/333 gives 3 columns, but
			    // 1000/333.0 is about 3.003, so the count rises to 4 and each cell becomes 1000/4
			    // = 250 px. On 1080x1920 it stays 3 columns of 360 px.
			    thumbnailSize = Math.min(width / 3, height / 3);
			    spanCount = width / thumbnailSize;
		        double cols = (double)width/(double)thumbnailSize;
		        if (spanCount < cols)
		        	spanCount += 1;
		        thumbnailSize = width/spanCount;
			
			recyclerView.setHasFixedSize(true);
			//choose layout stype for the index
			switch (layoutStyle) {
			case 0:
				layoutManager = new LinearLayoutManager(this);
				break;
			case 1:
				// The grid uses the column count computed above.
				layoutManager = new GridLayoutManager(this, spanCount);
				break;
			default:
				layoutManager = new LinearLayoutManager(this);
				break;
			}

			
		   recyclerView.setLayoutManager(layoutManager);
		    // define an adapter            
		    galleryAdapter = new PhotoGalleryAdapter(this);
		    //add padding to the items
		    if (layoutStyle == 1)
		    	recyclerView.addItemDecoration(new PaddingItemDecoration(this));
		    // The adapter is attached after thumbnailSize is set, since the view holders read it
		    // when they are created.
		    recyclerView.setAdapter(galleryAdapter);
			}
	    
	    AdBanner.load(this,(LinearLayout) findViewById(R.id.contentAdLayout));
	    
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {		
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registerReceiver call in onCreate.
		unregisterReceiver(wallpaperReceiver);
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
	    switch (requestCode) {
	    	case 2:{
	            // Only a grant resumes the wallpaper action, using the position saved before the
	            // request; a denial or an empty result does nothing.
	            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
	                applyWallpaper(pendingPosition);                                    
	            break;
	    	}

	        default:
	        {
	            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	        }
	    }
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	private final class WallpaperChangeReceiver extends BroadcastReceiver {
		@Override
		public final void onReceive(Context context, Intent intent) {
			// confirm a wallpaper change that this screen started
			if (wallpaperSetPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperSetPending = false;
			}
		}
	}


}
