package com.mivorio.dev677622.app742687;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

public class PaletteStreamEncoder implements com.bumptech.glide.load.ResourceEncoder<android.support.v7.graphics.Palette> {

	public PaletteStreamEncoder() {
	}

	@Override
	public final String getId() {
		return PaletteStreamEncoder.class.getSimpleName();
	}

	private static boolean serializePalette(com.bumptech.glide.load.engine.Resource<android.support.v7.graphics.Palette> resource, OutputStream os) {
		boolean success = false;
		SerializablePalette sp = new SerializablePalette(resource.get());
		try {
			// The object stream is flushed but never closed, so the caller's stream stays open and
			// owned by the caller.
			ObjectOutputStream oos = new ObjectOutputStream(os);
			oos.writeObject(sp);
			oos.flush();
			success = true;
		} catch (IOException e) {
		}
		return success;
	}

	@Override
	public final boolean encode(com.bumptech.glide.load.engine.Resource<android.support.v7.graphics.Palette> data, OutputStream os) {
		return serializePalette(data, os);
	}
}
