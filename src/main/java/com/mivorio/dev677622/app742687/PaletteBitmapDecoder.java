/*
 * Glide decoder that turns a stream into a Palette. The first byte picks the path. A leading zero
 * byte, as PaletteEncoder writes it, means a stored palette follows, which is handed to the
 * wrapped palette decoder. Any other first byte means image data: it is decoded into a bitmap by
 * the wrapped bitmap decoder and a Palette is computed over the eight PaletteSwatchTargets.
 */
package com.mivorio.dev677622.app742687;

import android.graphics.Bitmap;
import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

public class PaletteBitmapDecoder implements ResourceDecoder<InputStream, Palette> {
	private final ResourceDecoder<InputStream, Palette> paletteDecoder;
	private final ResourceDecoder<InputStream, Bitmap> bitmapDecoder;

	public PaletteBitmapDecoder(ResourceDecoder<InputStream, Palette> paletteDecoder, ResourceDecoder<InputStream, Bitmap> bitmapDecoder) {
		this.paletteDecoder = paletteDecoder;
		this.bitmapDecoder = bitmapDecoder;
	}

	private Resource<Palette> decodePalette(InputStream source, int width, int height) throws IOException {
		// Peeking at the first byte needs mark/reset. Streams without it are wrapped in a buffer.
		if (!source.markSupported()) {
			// BufferedInputStream instances do support mark/reset
			source = new BufferedInputStream(source);
		}
		if (!source.markSupported()) {
			throw new IllegalArgumentException("Cannot peek");
		}
		// A leading zero byte marks a cached palette, anything else is image data
		source.mark(1);
		// An empty stream reads -1, which is not 0, so it takes the image path.
		boolean isSource = source.read() != 0;
		// The peeked byte is put back, so the bitmap decoder sees the stream from its first byte.
		source.reset();

		Resource<Palette> result;
		if (isSource) {
			Resource<Bitmap> bitmap = bitmapDecoder.decode(source, width, height);
			try {
				// Only the eight PaletteSwatchTargets are used; clearTargets drops the default
				// targets first.
				Palette palette = new Palette.Builder(bitmap.get()).clearTargets()
						.addTarget(PaletteSwatchTargets.FIRST_TARGET).addTarget(PaletteSwatchTargets.SECOND_TARGET)
						.addTarget(PaletteSwatchTargets.THIRD_TARGET).addTarget(PaletteSwatchTargets.FOURTH_TARGET)
						.addTarget(PaletteSwatchTargets.FIFTH_TARGET).addTarget(PaletteSwatchTargets.SIXTH_TARGET)
						.addTarget(PaletteSwatchTargets.SEVENTH_TARGET).addTarget(PaletteSwatchTargets.EIGHTH_TARGET).generate();
				// When the first build gives no swatch, a second build runs with the filters cleared.
				if (palette.getSwatches().isEmpty()) {
					Palette.Builder builder = new Palette.Builder(bitmap.get()).clearTargets()
							.addTarget(PaletteSwatchTargets.FIRST_TARGET).addTarget(PaletteSwatchTargets.SECOND_TARGET)
							.addTarget(PaletteSwatchTargets.THIRD_TARGET).addTarget(PaletteSwatchTargets.FOURTH_TARGET)
							.addTarget(PaletteSwatchTargets.FIFTH_TARGET).addTarget(PaletteSwatchTargets.SIXTH_TARGET)
							.addTarget(PaletteSwatchTargets.SEVENTH_TARGET).addTarget(PaletteSwatchTargets.EIGHTH_TARGET);
					// Dropping the default filters lets colours through that the first pass had
					// excluded.
					builder.clearFilters();
					palette = builder.generate();
				}
				result = new SimpleResource<>(palette);
			} finally {
				// The bitmap is released in all cases once the palette has been computed or the
				// build has failed. The returned palette holds only colours, not the bitmap.
				bitmap.recycle();
			}
		} else {
			// Consumes the zero marker, so the palette decoder starts at the serialized data.
			if (source.read() != 0) {
				throw new IOException("Cannot read palette magic.");
			}
			result = paletteDecoder.decode(source, width, height);
		}
		return result;
	}

	@Override
	public final Resource<Palette> decode(InputStream source, int width, int height) throws IOException {
		return decodePalette(source, width, height);
	}

	@Override
	public final String getId() {
		// The simple class name serves as Glide's identifier for this decoder.
		return PaletteBitmapDecoder.class.getSimpleName();
	}
}
