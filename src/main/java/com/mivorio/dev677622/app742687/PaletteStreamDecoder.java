package com.mivorio.dev677622.app742687;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;

/**
 * Expects the Java-serialized SerializablePalette written by PaletteStreamEncoder. Any failure,
 * including a wrong object type, surfaces as IOException.
 */
public class PaletteStreamDecoder implements com.bumptech.glide.load.ResourceDecoder<InputStream, android.support.v7.graphics.Palette> {
	private static com.bumptech.glide.load.engine.Resource<android.support.v7.graphics.Palette> deserializePalette(final InputStream is) throws IOException {
		try {
			SerializablePalette ret = (SerializablePalette) new ObjectInputStream(is).readObject();
			return new com.bumptech.glide.load.resource.SimpleResource<>(ret.palette);
		} catch (Exception ex) {
			throw new IOException("Cannot read palette", ex);
		}
	}

	@Override
	public final com.bumptech.glide.load.engine.Resource<android.support.v7.graphics.Palette> decode(InputStream source, int width, int height) throws IOException {
		return deserializePalette(source);
	}

	@Override
	public final String getId() {
		return PaletteStreamDecoder.class.getSimpleName();
	}
}
