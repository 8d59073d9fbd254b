package com.mivorio.dev677622.app742687;

import android.graphics.Bitmap;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;

/**
 * Reads either a cached palette, which starts with byte 0 as written by PaletteEncoder, or raw
 * image data that it decodes and builds a palette from.
 */
public class PaletteBitmapDecoder implements com.bumptech.glide.load.e<InputStream, android.support.v7.d.b> {
	private final com.bumptech.glide.load.e<InputStream, android.support.v7.d.b> paletteDecoder;
	private final com.bumptech.glide.load.e<InputStream, Bitmap> bitmapDecoder;

	public PaletteBitmapDecoder(com.bumptech.glide.load.e<InputStream, android.support.v7.d.b> paletteDecoder, com.bumptech.glide.load.e<InputStream, Bitmap> bitmapDecoder) {
		this.paletteDecoder = paletteDecoder;
		this.bitmapDecoder = bitmapDecoder;
	}

	private com.bumptech.glide.load.b.l<android.support.v7.d.b> decodePalette(InputStream source, int width, int height) throws IOException {
		if (!source.markSupported()) {
			// BufferedInputStream instances do support mark/reset
			source = new BufferedInputStream(source);
		}
		if (!source.markSupported()) {
			throw new IllegalArgumentException("Cannot peek");
		}
		// A leading zero byte marks a cached palette, anything else is image data
		source.mark(1);
		boolean isSource = source.read() != 0;
		// Rewinds so the bitmap decoder sees the image from its first byte.
		source.reset();

		com.bumptech.glide.load.b.l<android.support.v7.d.b> result;
		if (isSource) {
			com.bumptech.glide.load.b.l<Bitmap> bitmap = bitmapDecoder.a(source, width, height);
			try {
				android.support.v7.d.b palette = new android.support.v7.d.b.a(bitmap.a()).a()
						.a(PaletteSwatchTargets.FIRST_TARGET).a(PaletteSwatchTargets.SECOND_TARGET)
						.a(PaletteSwatchTargets.THIRD_TARGET).a(PaletteSwatchTargets.FOURTH_TARGET)
						.a(PaletteSwatchTargets.FIFTH_TARGET).a(PaletteSwatchTargets.SIXTH_TARGET)
						.a(PaletteSwatchTargets.SEVENTH_TARGET).a(PaletteSwatchTargets.EIGHTH_TARGET).b();
				// When the first build gives an empty list, a second build runs with builder.a
				// cleared before b() is called.
				if (Collections.unmodifiableList(palette.a).isEmpty()) {
					android.support.v7.d.b.a builder = new android.support.v7.d.b.a(bitmap.a()).a()
							.a(PaletteSwatchTargets.FIRST_TARGET).a(PaletteSwatchTargets.SECOND_TARGET)
							.a(PaletteSwatchTargets.THIRD_TARGET).a(PaletteSwatchTargets.FOURTH_TARGET)
							.a(PaletteSwatchTargets.FIFTH_TARGET).a(PaletteSwatchTargets.SIXTH_TARGET)
							.a(PaletteSwatchTargets.SEVENTH_TARGET).a(PaletteSwatchTargets.EIGHTH_TARGET);
					builder.a.clear();
					palette = builder.b();
				}
				result = new com.bumptech.glide.load.resource.c<>(palette);
			} finally {
				bitmap.c();
			}
		} else {
			// Consumes the 0 marker so the palette decoder starts at the serialized data.
			if (source.read() != 0) {
				throw new IOException("Cannot read palette magic.");
			}
			result = paletteDecoder.a(source, width, height);
		}
		return result;
	}

	@Override
	public final com.bumptech.glide.load.b.l<android.support.v7.d.b> a(InputStream source, int width, int height) throws IOException {
		return decodePalette(source, width, height);
	}

	@Override
	public final String a() {
		return PaletteBitmapDecoder.class.getSimpleName();
	}
}
