/*
 * Serves images bundled in the app's assets to other apps through content URIs, using the URI path
 * without its leading slash as the asset path. onCreate stores the context's AssetManager, and the
 * two open methods and query all read assets through it. The open methods return the asset's
 * descriptor or raise FileNotFoundException with a localized message, while query opens the asset
 * only to read its length. getType answers image/jpeg for every URI, and insert, update and delete
 * change nothing.
 */
package com.mivorio.dev677622.app742687;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider {

	/**
	 * Set once in onCreate; every open and query call reads assets through it.
	 */
	private AssetManager assetManager;
	
	public FileAssetProvider() {
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public String getType(Uri uri) {
		return "image/jpeg";

	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public boolean onCreate() {
		assetManager = getContext().getAssets();
		return true;
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) {
		return null;
	}

	@Override
	public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
		// Drops the leading slash, so a URI path of /Gallery127662/a.jpg opens the asset
		// Gallery127662/a.jpg.
		String filePath = uri.getPath().substring(1);
		if (filePath == null) {
			throw new FileNotFoundException(getErrorMessage(uri));
		}
		
		try {
			// Any IOException from openFd, such as for a missing asset, falls through to the
			// FileNotFoundException below.
			return assetManager.openFd(filePath);
		} 
		catch (IOException e) {}
		//if we get here we didn't find it. 
		throw new FileNotFoundException(getErrorMessage(uri));
	}
	@Override
	public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts) throws FileNotFoundException {
		// Same lookup as openAssetFile; mimeTypeFilter and opts are not consulted.
		String filePath = uri.getPath().substring(1);
		if (filePath == null) {
			throw new FileNotFoundException(getErrorMessage(uri));
		}
		
		try {
			return assetManager.openFd(filePath);
		} 
		catch (IOException e) {}
		//if we get here we didn't find it. 
		throw new FileNotFoundException(getErrorMessage(uri));
	}
	
	@Override
	public Cursor query(Uri uri, String[] projection, String selection,	String[] selectionArgs, String sortOrder) {
		// Stays 0 when the asset cannot be opened, and a size of 0 drops the SIZE column below.
		long fileSize = 0;
		String filePath = uri.getPath().substring(1);
		if (filePath != null) {
			try {
				AssetFileDescriptor afd = assetManager.openFd(filePath);
				if (afd != null) {
					fileSize = afd.getLength();
					afd.close();
				}
			} catch (IOException e) {
			}
		}

		String[] cols = null;
		if (fileSize == 0) {
			cols = new String[] { MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA };
		} else {
			cols = new String[] { MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.SIZE, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA };
		}

		MatrixCursor cur = new MatrixCursor(cols);
		if (fileSize == 0) {
			// DATA carries the last path segment, the file name, not a filesystem path.
			cur.addRow(new Object[] { uri.getLastPathSegment(), getType(uri), uri.getLastPathSegment() });
		} else {
			cur.addRow(new Object[] { uri.getLastPathSegment(), fileSize, getType(uri), uri.getLastPathSegment() });
		}
		return cur;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
	
	private static String getErrorMessage(Uri uri) {
		Context c = MivorioApplication.getAppContext();
		return c.getString(R.string.unable_to_open_file, uri);
	}

}
