/*
 * Glide encoder that writes a Palette for caching. It writes a zero marker byte first and then
 * whatever the wrapped encoder produces. PaletteBitmapDecoder reads that marker to tell a stored
 * palette from image data.
 */
package com.mivorio.dev677622.app742687;

import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.engine.Resource;

import java.io.IOException;
import java.io.OutputStream;

public class PaletteEncoder implements ResourceEncoder<Palette> {

	private final ResourceEncoder<Palette> paletteEncoder;

	public PaletteEncoder(ResourceEncoder<Palette> paletteEncoder) {
		this.paletteEncoder = paletteEncoder;
	}

	@Override
	public final String getId() {
		return PaletteEncoder.class.getSimpleName();
	}

	private boolean encodePalette(Resource<Palette> resource, OutputStream os) {
		boolean success = false;
		try {
			// The marker must come before the payload, or the decoder would treat the stream as an
			// image.
			os.write(0);
			// An IOException from the marker write or from the inner encoder leaves success false;
			// it is not thrown on.
			success = paletteEncoder.encode(resource, os);
		} catch (IOException e) {
			// ignore any IOException;
		}
		return success;
	}

	@Override
	public final boolean encode(Resource<Palette> data, OutputStream os) {
		return encodePalette(data, os);
	}
}
