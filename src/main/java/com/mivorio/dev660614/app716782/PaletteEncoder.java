package com.mivorio.dev660614.app716782;

import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.engine.Resource;

import java.io.IOException;
import java.io.OutputStream;

public class PaletteEncoder implements ResourceEncoder
{
	private final ResourceEncoder<android.support.v7.graphics.Palette> encoder;

	public PaletteEncoder(ResourceEncoder<android.support.v7.graphics.Palette> encoder)
	{
		this.encoder = encoder;
	}

	@Override
	public boolean encode(Object data, OutputStream os)
	{
		// The unchecked cast requires a palette Resource.
		return encodePalette((Resource<android.support.v7.graphics.Palette>) data, os);
	}

	@Override
	public String getId()
	{
		return PaletteEncoder.class.getSimpleName();
	}

	private boolean encodePalette(Resource<android.support.v7.graphics.Palette> resource,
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

		return encoded;
	}
}
