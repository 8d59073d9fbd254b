/*
 * Callback that receives the Palette once it has been produced, as PaletteTarget delivers it.
 */
package com.mivorio.dev677622.app742687;

import android.support.v7.graphics.Palette;

public interface PaletteListener {
	void onPaletteGenerated(Palette palette);
}
