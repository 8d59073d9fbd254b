/*
 * Tests the palette decoder that Glide 3 uses both on photo streams and on its own cached
 * palettes. One test loads a photo asset through a full Glide request into a PaletteTarget. One
 * round-trips a palette through PaletteEncoder. One feeds streams that carry the palette marker
 * but no readable palette.
 */
package com.mivorio.dev677622.app742687;

import android.app.Application;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.graphics.Palette;
import android.support.v7.graphics.Target;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.bumptech.glide.load.model.StreamEncoder;
import com.bumptech.glide.load.model.stream.StreamUriLoader;
import com.bumptech.glide.load.resource.SimpleResource;
import com.bumptech.glide.load.resource.bitmap.StreamBitmapDecoder;
import com.bumptech.glide.load.resource.file.FileToStreamDecoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** The Glide 3 palette pipeline. */
@RunWith(RobolectricTestRunner.class)
public class PaletteTest {
	private static final String PHOTO = "Gallery127662/gallery_742687_677622_127662/red_circle.jpg";
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Photos go to StreamBitmapDecoder and encoded palettes to PaletteStreamDecoder; the pool
	 * adapter keeps no bitmaps for reuse.
	 */
	private final PaletteBitmapDecoder decoder = new PaletteBitmapDecoder(new PaletteStreamDecoder(),
			new StreamBitmapDecoder(new BitmapPoolAdapter(), DecodeFormat.PREFER_ARGB_8888));

	@Test
	public void glideLoadsAPhotosPaletteIntoAPaletteTarget() throws Exception {
		final Palette[] delivered = new Palette[1];
		// StreamUriLoader opens the asset URI as an InputStream, and the request's result class is
		// Palette rather than Bitmap.
		Glide.with(app).using(new StreamUriLoader(app), InputStream.class).from(Uri.class).as(Palette.class)
				.decoder(decoder)
				.cacheDecoder(new FileToStreamDecoder<>(decoder))
				.encoder(new PaletteEncoder(new PaletteStreamEncoder()))
				.sourceEncoder(new StreamEncoder())
				.load(Uri.parse("file:///android_asset/" + PHOTO))
				.into(new PaletteTarget(new PaletteListener() {
					@Override
					public void onPaletteGenerated(Palette palette) {
						delivered[0] = palette;
					}
				}));
		// Glide finishes the work in the background and delivers on the main thread, so the test
		// waits for the listener.
		Screens.await(new Screens.Condition() {
			@Override
			public boolean holds() {
				return delivered[0] != null;
			}
		});

		// Read by reflection from Glide's private field, so the photo decodes as ARGB_8888.
		assertEquals(DecodeFormat.PREFER_ARGB_8888, ReflectionHelpers.getField(Glide.get(app), "decodeFormat"));
		// The palette holds exactly the eight bands, in order, rather than Palette's default
		// targets.
		assertEquals(Arrays.asList(PaletteSwatchTargets.FIRST_TARGET, PaletteSwatchTargets.SECOND_TARGET,
				PaletteSwatchTargets.THIRD_TARGET, PaletteSwatchTargets.FOURTH_TARGET, PaletteSwatchTargets.FIFTH_TARGET,
				PaletteSwatchTargets.SIXTH_TARGET, PaletteSwatchTargets.SEVENTH_TARGET, PaletteSwatchTargets.EIGHTH_TARGET),
				delivered[0].getTargets());
		boolean red = false;
		for (Target target : delivered[0].getTargets()) {
			Palette.Swatch swatch = delivered[0].getSwatchForTarget(target);
			// A swatch counts as red when its red channel is more than twice its green.
			red |= swatch != null && Color.red(swatch.getRgb()) > 2 * Color.green(swatch.getRgb());
		}
		assertTrue(red);
	}

	@Test
	public void encodedPaletteDecodesToTheSameSwatches() throws Exception {
		// The asset decodes to a palette at a 320 by 240 request.
		Palette palette = decoder.decode(app.getAssets().open(PHOTO), 320, 240).get();
		ByteArrayOutputStream encoded = new ByteArrayOutputStream();
		assertTrue(new PaletteEncoder(new PaletteStreamEncoder()).encode(new SimpleResource<>(palette), encoded));
		// Encoded palettes start with a 0 byte, the marker that sets them apart from image data.
		assertEquals(0, encoded.toByteArray()[0]);

		// The encoded bytes go back through the same decoder that took the photo.
		Palette read = decoder.decode(new ByteArrayInputStream(encoded.toByteArray()), 320, 240).get();
		assertEquals(palette.getSwatches(), read.getSwatches());
		assertEquals(palette.getTargets(), read.getTargets());
		for (Target target : palette.getTargets()) {
			// Each band must map to an equal swatch, not merely to the same swatch list.
			assertEquals(palette.getSwatchForTarget(target), read.getSwatchForTarget(target));
		}
	}

	@Test
	public void streamsThatHoldNoPaletteFail() throws Exception {
		// the 0 marker, then a stream that can't be rewound to it
		InputStream noRewind = new ByteArrayInputStream(new byte[]{0, 1}) {
			@Override
			public synchronized void reset() {
			}
		};
		try {
			decoder.decode(noRewind, 1, 1);
			fail();
		} catch (IOException e) {
			// Failing to get back to the marker is reported as an unreadable magic.
			assertEquals("Cannot read palette magic.", e.getMessage());
		}

		ByteArrayOutputStream notAPalette = new ByteArrayOutputStream();
		notAPalette.write(0);
		// A Java-serialised String follows the marker: a readable object of the wrong type.
		ObjectOutputStream objects = new ObjectOutputStream(notAPalette);
		objects.writeObject("not a palette");
		objects.flush();
		try {
			decoder.decode(new ByteArrayInputStream(notAPalette.toByteArray()), 1, 1);
			fail();
		} catch (IOException e) {
			assertEquals("Cannot read palette", e.getMessage());
			// The cast to a palette type fails, and that failure is kept as the cause.
			assertTrue(e.getCause() instanceof ClassCastException);
		}
	}
}
