/*
 * Each target is built once, at class load. The bands meet end to end, so band 3 spans lightness
 * 0.375 to 0.5 and aims at 0.4375.
 */
package com.mivorio.dev677622.app742687;

import android.support.v7.graphics.Target;

/**
 * Eight swatch targets, one per eighth of the lightness range from dark to light, that
 * PaletteBitmapDecoder generates its palettes over.
 */
final class PaletteSwatchTargets {
	static final Target FIRST_TARGET = lightnessBand(0);
	static final Target SECOND_TARGET = lightnessBand(1);
	static final Target THIRD_TARGET = lightnessBand(2);
	static final Target FOURTH_TARGET = lightnessBand(3);
	static final Target FIFTH_TARGET = lightnessBand(4);
	static final Target SIXTH_TARGET = lightnessBand(5);
	static final Target SEVENTH_TARGET = lightnessBand(6);
	static final Target EIGHTH_TARGET = lightnessBand(7);

	/**
	 * The weights sum to exactly 1, so Palette's weight normalisation leaves them (and so the
	 * keys SerializablePalette builds from them) unchanged.
	 */
	private static Target lightnessBand(int band) {
		// Saturation and population weigh a quarter each and lightness a half, so closeness to the
		// band's target lightness counts as much as the other two together.
		return new Target.Builder()
				.setMinimumLightness(band / 8f)
				.setTargetLightness((band + 0.5f) / 8f)
				.setMaximumLightness((band + 1) / 8f)
				.setSaturationWeight(0.25f)
				.setLightnessWeight(0.5f)
				.setPopulationWeight(0.25f)
				.build();
	}
}
