/*
 * Glide encoder that writes a single zero byte and then hands the palette resource to a wrapped
 * encoder. PaletteBitmapDecoder reads a leading zero as a stored palette and any other first byte
 * as a bitmap.
 */
package com.mivorio.dev660614.app716782;

import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.engine.Resource;

import java.io.IOException;
import java.io.OutputStream;

public class PaletteEncoder implements ResourceEncoder
{
	private final ResourceEncoder<Palette> encoder;

	public PaletteEncoder(ResourceEncoder<Palette> encoder)
	{
		this.encoder = encoder;
	}

	@Override
	public boolean encode(Object data, OutputStream os)
	{
		// The data must be a Resource<Palette>; any other type throws ClassCastException here.
		return encodePalette((Resource<Palette>) data, os);
	}

	@Override
	public String getId()
	{
		return PaletteEncoder.class.getSimpleName();
	}

	private boolean encodePalette(Resource<Palette> resource,
	                              OutputStream os)
	{
		boolean encoded = false;

		try
		{
			// Write magic byte
			os.write(0);

			encoded = this.encoder.encode(resource, os);
		}
		catch (IOException e)
		{
			// Ignore
		}

		// If writing throws an IOException, encoded stays false; otherwise this is the wrapped
		// encoder's result.
		return encoded;
	}
}
