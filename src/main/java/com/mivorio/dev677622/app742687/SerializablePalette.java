/*
 * Makes a Palette serializable by hand. On write it stores the swatches, each as RGB plus
 * population, and then one text key per target. On read it rebuilds the palette from those
 * swatches and looks each key up in a fixed map of known targets. The key of a target is built
 * from its tuning values, not from object identity, so a key written in one process resolves to
 * the matching target in another.
 */
package com.mivorio.dev677622.app742687;

import android.support.v7.graphics.Palette;
import android.support.v7.graphics.Target;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class SerializablePalette implements Serializable {
	/**
	 * Transient because Palette is not Serializable; writeObject and readObject move its data
	 * instead.
	 */
	transient Palette palette;

	/**
	 * Maps a key to its Target. It covers the six built-in Target constants and the eight
	 * PaletteSwatchTargets; a target outside these cannot be restored on read.
	 */
	private static final Map<String, Target> keyMap;

	static {
		// Targets whose tuning values produce the same key share one entry, and the later put
		// wins.
		keyMap = new HashMap<>();
		keyMap.put(paletteKey(Target.VIBRANT), Target.VIBRANT);
		keyMap.put(paletteKey(Target.LIGHT_VIBRANT), Target.LIGHT_VIBRANT);
		keyMap.put(paletteKey(Target.DARK_VIBRANT), Target.DARK_VIBRANT);
		keyMap.put(paletteKey(Target.MUTED), Target.MUTED);
		keyMap.put(paletteKey(Target.DARK_MUTED), Target.DARK_MUTED);
		keyMap.put(paletteKey(Target.LIGHT_MUTED), Target.LIGHT_MUTED);
		keyMap.put(paletteKey(PaletteSwatchTargets.FIRST_TARGET), PaletteSwatchTargets.FIRST_TARGET);
		keyMap.put(paletteKey(PaletteSwatchTargets.SECOND_TARGET), PaletteSwatchTargets.SECOND_TARGET);
		keyMap.put(paletteKey(PaletteSwatchTargets.THIRD_TARGET), PaletteSwatchTargets.THIRD_TARGET);
		keyMap.put(paletteKey(PaletteSwatchTargets.FOURTH_TARGET), PaletteSwatchTargets.FOURTH_TARGET);
		keyMap.put(paletteKey(PaletteSwatchTargets.FIFTH_TARGET), PaletteSwatchTargets.FIFTH_TARGET);
		keyMap.put(paletteKey(PaletteSwatchTargets.SIXTH_TARGET), PaletteSwatchTargets.SIXTH_TARGET);
		keyMap.put(paletteKey(PaletteSwatchTargets.SEVENTH_TARGET), PaletteSwatchTargets.SEVENTH_TARGET);
		keyMap.put(paletteKey(PaletteSwatchTargets.EIGHTH_TARGET), PaletteSwatchTargets.EIGHTH_TARGET);
	}

	public SerializablePalette(Palette palette) {
		this.palette = palette;
	}

	/**
	 * Palette is not Serializable: its swatches (colour, population) and the keys of its targets
	 * are written instead.
	 */
	private void writeObject(ObjectOutputStream out) throws IOException {
		// Writes nothing of the class's own fields, since the only one is transient, but keeps the
		// standard stream format in place.
		out.defaultWriteObject();
		List<Palette.Swatch> swatches = palette.getSwatches();
		// Layout: swatch count, then RGB and population for each swatch, then target count, then
		// one UTF key for each target. readObject must read in exactly this order.
		out.writeInt(swatches.size());
		for (Palette.Swatch swatch : swatches) {
			out.writeInt(swatch.getRgb());
			out.writeInt(swatch.getPopulation());
		}
		List<Target> targets = palette.getTargets();
		out.writeInt(targets.size());
		for (Target target : targets) {
			// Stores a target as its key, not as an object, because Target is not written by
			// serialization here.
			out.writeUTF(paletteKey(target));
		}
	}

	/**
	 * Rebuilds the palette from the written swatches, over the targets that the keys name.
	 */
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		in.defaultReadObject();
		List<Palette.Swatch> swatches = new ArrayList<>();
		// The count read first sets how many pairs follow. A count of zero or less adds no
		// swatches.
		for (int i = in.readInt(); i > 0; i--) {
			// Java evaluates arguments left to right, so the first readInt is the RGB and the
			// second is the population, as written.
			swatches.add(new Palette.Swatch(in.readInt(), in.readInt()));
		}
		// Building from stored swatches skips bitmap quantisation. clearTargets drops the defaults
		// so that only the stored targets are scored.
		Palette.Builder builder = new Palette.Builder(swatches).clearTargets();
		for (int i = in.readInt(); i > 0; i--) {
			builder.addTarget(keyMap.get(in.readUTF()));
		}
		// generate() recomputes which swatch each target picks, from the restored swatches and
		// targets.
		palette = builder.generate();
	}

	/**
	 * Joins the exclusive flag and the nine weight and lightness/saturation bounds with "_". Two
	 * targets with equal values in all ten give the same key.
	 */
	private static String paletteKey(Target swatch) {
		StringBuilder sb = new StringBuilder();
		sb.append(swatch.isExclusive());
		sb.append("_").append(swatch.getPopulationWeight());
		sb.append("_").append(swatch.getLightnessWeight());
		sb.append("_").append(swatch.getMinimumLightness());
		sb.append("_").append(swatch.getTargetLightness());
		sb.append("_").append(swatch.getMaximumLightness());
		sb.append("_").append(swatch.getSaturationWeight());
		sb.append("_").append(swatch.getMinimumSaturation());
		sb.append("_").append(swatch.getTargetSaturation());
		sb.append("_").append(swatch.getMaximumSaturation());
		return sb.toString();
	}
}
