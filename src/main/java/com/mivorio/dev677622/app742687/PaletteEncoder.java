package com.mivorio.dev677622.app742687;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes a leading 0 byte before the delegate's output. PaletteBitmapDecoder relies on that byte
 * to tell a cached palette from image data.
 */
public class PaletteEncoder implements com.bumptech.glide.load.f<android.support.v7.d.b> {

	private final com.bumptech.glide.load.f<android.support.v7.d.b> paletteEncoder;

	public PaletteEncoder(com.bumptech.glide.load.f<android.support.v7.d.b> paletteEncoder) {
		this.paletteEncoder = paletteEncoder;
	}

	@Override
	public final String a() {
		return PaletteEncoder.class.getSimpleName();
	}

	private boolean encodePalette(com.bumptech.glide.load.b.l<android.support.v7.d.b> resource, OutputStream os) {
		boolean success = false;
		// A write failure returns false rather than throwing, and a partial entry may already be
		// written.
		try {
			os.write(0);
			success = paletteEncoder.a(resource, os);
		} catch (IOException e) {
			// ignore any IOException;
		}
		return success;
	}

	@Override
	public final boolean a(com.bumptech.glide.load.b.l<android.support.v7.d.b> data, OutputStream os) {
		return encodePalette(data, os);
	}
}
