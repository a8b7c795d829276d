package com.mivorio.dev660614.app716782;

public interface PaletteCallback
{
	/**
	 * Called from PaletteTarget.onResourceReady with the loaded result.
	 */
	void onPaletteReady(android.support.v7.graphics.Palette palette);
}
