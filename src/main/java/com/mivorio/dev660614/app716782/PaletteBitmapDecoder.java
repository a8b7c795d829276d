package com.mivorio.dev660614.app716782;

import android.graphics.Bitmap;
import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;

/**
 * Peek at the decoded stream to determine if it's a bitmap or palette
 */
public class PaletteBitmapDecoder implements ResourceDecoder
{
	private final ResourceDecoder<InputStream, Palette> paletteDecoder;
	private final ResourceDecoder<InputStream, Bitmap> bitmapDecoder;

	public PaletteBitmapDecoder(
		ResourceDecoder<InputStream, Palette> paletteDecoder,
		ResourceDecoder<InputStream, Bitmap> bitmapDecoder
	)
	{
		this.paletteDecoder = paletteDecoder;
		this.bitmapDecoder = bitmapDecoder;
	}

	@Override
	public Resource decode(Object o, int width, int height) throws IOException
	{
		// The raw cast requires an InputStream; any other type throws ClassCastException.
		return decodePalette((InputStream) o, width, height);
	}

	@Override
	public String getId()
	{
		return PaletteBitmapDecoder.class.getSimpleName();
	}

	private Resource<Palette> decodePalette(
		InputStream o,
		int width,
		int height
	) throws IOException
	{
		// Buffer the stream if not already done
		InputStream inputStream = o;
		// BufferedInputStream supports mark, so wrapping makes the one-byte peek possible.
		if (!inputStream.markSupported())
			inputStream = new BufferedInputStream(o);

		// Check if mark is supported.  All other input streams already support it
		if (!inputStream.markSupported())
			throw new IllegalArgumentException("Cannot peek");

		// Check for magic byte
		inputStream.mark(1);

		// Read magic byte
		boolean bitmap = inputStream.read() != 0;

		// Reset to start of stream
		inputStream.reset();

		Resource<Palette> decoded;

		if (bitmap)
		{
			// Handle decoded bitmap
			Resource<Bitmap> bitmapResource = this.bitmapDecoder.decode(inputStream, width, height);

			try
			{
				// The builder chain runs on the decoded bitmap with PaletteTargets FIRST to EIGHTH
				// added in order.
				Palette palette = new Palette.Builder(bitmapResource.get())
					.clearTargets()
					.addTarget(PaletteTargets.FIRST)
					.addTarget(PaletteTargets.SECOND)
					.addTarget(PaletteTargets.THIRD)
					.addTarget(PaletteTargets.FOURTH)
					.addTarget(PaletteTargets.FIFTH)
					.addTarget(PaletteTargets.SIXTH)
					.addTarget(PaletteTargets.SEVENTH)
					.addTarget(PaletteTargets.EIGHTH)
					.generate();

				// Checks the result's swatch list. An empty list triggers the second run below.
				if (Collections.unmodifiableList(palette.getSwatches()).isEmpty())
				{
					Palette.Builder builder = new Palette.Builder(bitmapResource.get())
						.clearTargets()
						.addTarget(PaletteTargets.FIRST)
						.addTarget(PaletteTargets.SECOND)
						.addTarget(PaletteTargets.THIRD)
						.addTarget(PaletteTargets.FOURTH)
						.addTarget(PaletteTargets.FIFTH)
						.addTarget(PaletteTargets.SIXTH)
						.addTarget(PaletteTargets.SEVENTH)
						.addTarget(PaletteTargets.EIGHTH);

					// Nothing found, so regenerate after clearing the builder's filters
					builder.clearFilters();
					palette = builder.generate();
				}

				decoded = new SimpleResource<>(palette);
			}
			finally
			{
				// The bitmap resource is recycled even if palette building throws. Only the
				// palette is returned.
				bitmapResource.recycle();
			}
		}
		else
		{
			// Read magic byte from palette
			if (inputStream.read() != 0)
				throw new IOException("Cannot read palette magic.");

			decoded = this.paletteDecoder.decode(inputStream, width, height);
		}

		return decoded;
	}
}
