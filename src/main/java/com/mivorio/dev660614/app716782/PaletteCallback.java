/*
 * Receives a Palette when one is ready; PaletteTarget delivers it here.
 */
package com.mivorio.dev660614.app716782;

import android.support.v7.graphics.Palette;

public interface PaletteCallback
{
	void onPaletteReady(Palette palette);
}
