/*
 * Glide decoder that reads a Palette stored with Java serialization as a SerializablePalette. The
 * requested width and height play no part.
 */
package com.mivorio.dev677622.app742687;

import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;

public class PaletteStreamDecoder implements ResourceDecoder<InputStream, Palette> {
	private static Resource<Palette> deserializePalette(final InputStream is) throws IOException {
		try {
			// The ObjectInputStream reads from the stream it is given, which PaletteBitmapDecoder
			// has already moved past the marker byte.
			SerializablePalette ret = (SerializablePalette) new ObjectInputStream(is).readObject();
			return new SimpleResource<>(ret.palette);
		} catch (Exception ex) {
			throw new IOException("Cannot read palette", ex);
		}
	}

	@Override
	public final Resource<Palette> decode(InputStream source, int width, int height) throws IOException {
		return deserializePalette(source);
	}

	@Override
	public final String getId() {
		return PaletteStreamDecoder.class.getSimpleName();
	}
}
