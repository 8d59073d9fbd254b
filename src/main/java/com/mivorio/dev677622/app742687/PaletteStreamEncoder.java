/*
 * Glide encoder that stores a Palette by wrapping it in a SerializablePalette and writing it with
 * Java serialization. It reports success as a boolean instead of throwing.
 */
package com.mivorio.dev677622.app742687;

import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.engine.Resource;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

public class PaletteStreamEncoder implements ResourceEncoder<Palette> {

	public PaletteStreamEncoder() {
	}

	@Override
	public final String getId() {
		return PaletteStreamEncoder.class.getSimpleName();
	}

	private static boolean serializePalette(Resource<Palette> resource, OutputStream os) {
		boolean success = false;
		SerializablePalette sp = new SerializablePalette(resource.get());
		try {
			ObjectOutputStream oos = new ObjectOutputStream(os);
			oos.writeObject(sp);
			// The flush pushes buffered object data out to the underlying stream. That stream is
			// not closed here; it stays with the caller.
			oos.flush();
			success = true;
		} catch (IOException e) {
		}
		return success;
	}

	@Override
	public final boolean encode(Resource<Palette> data, OutputStream os) {
		return serializePalette(data, os);
	}
}
