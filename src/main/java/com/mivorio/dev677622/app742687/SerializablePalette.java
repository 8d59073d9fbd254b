package com.mivorio.dev677622.app742687;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Wrapper handed to Java serialization by PaletteStreamEncoder and read back by
 * PaletteStreamDecoder.
 */
final class SerializablePalette implements Serializable {
	android.support.v7.d.b palette;

	/**
	 * Maps a key string to the instance it was built from. If two instances produce the same key,
	 * the later put replaces the earlier one.
	 */
	private static final Map<String, android.support.v7.d.c> keyMap;

	static {
		keyMap = new HashMap<>();
		keyMap.put(paletteKey(android.support.v7.d.c.b), android.support.v7.d.c.b);
		keyMap.put(paletteKey(android.support.v7.d.c.a), android.support.v7.d.c.a);
		keyMap.put(paletteKey(android.support.v7.d.c.c), android.support.v7.d.c.c);
		keyMap.put(paletteKey(android.support.v7.d.c.e), android.support.v7.d.c.e);
		keyMap.put(paletteKey(android.support.v7.d.c.f), android.support.v7.d.c.f);
		keyMap.put(paletteKey(android.support.v7.d.c.d), android.support.v7.d.c.d);
		keyMap.put(paletteKey(PaletteSwatchTargets.FIRST_TARGET), PaletteSwatchTargets.FIRST_TARGET);
		keyMap.put(paletteKey(PaletteSwatchTargets.SECOND_TARGET), PaletteSwatchTargets.SECOND_TARGET);
		keyMap.put(paletteKey(PaletteSwatchTargets.THIRD_TARGET), PaletteSwatchTargets.THIRD_TARGET);
		keyMap.put(paletteKey(PaletteSwatchTargets.FOURTH_TARGET), PaletteSwatchTargets.FOURTH_TARGET);
		keyMap.put(paletteKey(PaletteSwatchTargets.FIFTH_TARGET), PaletteSwatchTargets.FIFTH_TARGET);
		keyMap.put(paletteKey(PaletteSwatchTargets.SIXTH_TARGET), PaletteSwatchTargets.SIXTH_TARGET);
		keyMap.put(paletteKey(PaletteSwatchTargets.SEVENTH_TARGET), PaletteSwatchTargets.SEVENTH_TARGET);
		keyMap.put(paletteKey(PaletteSwatchTargets.EIGHTH_TARGET), PaletteSwatchTargets.EIGHTH_TARGET);
	}

	public SerializablePalette(android.support.v7.d.b palette) {
		this.palette = palette;
	}

	/**
	 * Keys come only from field values, in this fixed order, joined with underscores. Equal values
	 * give equal keys, and reordering the fields changes every key.
	 */
	private static String paletteKey(android.support.v7.d.c swatch) {
		StringBuilder sb = new StringBuilder();
		sb.append(swatch.j);
		sb.append("_").append(swatch.i[2]);
		sb.append("_").append(swatch.i[1]);
		sb.append("_").append(swatch.h[0]);
		sb.append("_").append(swatch.h[1]);
		sb.append("_").append(swatch.h[2]);
		sb.append("_").append(swatch.i[0]);
		sb.append("_").append(swatch.g[0]);
		sb.append("_").append(swatch.g[1]);
		sb.append("_").append(swatch.g[2]);
		return sb.toString();
	}
}
