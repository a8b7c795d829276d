/*
 * Glide encoder that wraps a palette resource in SerializablePalette and writes it with Java
 * object serialization. It returns true only if writing and flushing finish without an
 * IOException.
 */
package com.mivorio.dev660614.app716782;

import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.engine.Resource;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

public class SerializedPaletteEncoder implements ResourceEncoder
{
	@Override
	public String getId()
	{
		return SerializedPaletteEncoder.class.getSimpleName();
	}

	@Override
	public boolean encode(Object data, OutputStream os)
	{
		// The data must be a Resource<Palette>; any other type throws ClassCastException here.
		return writePalette((Resource<Palette>) data, os);
	}

	private static boolean writePalette(Resource<Palette> data,
	                             OutputStream os)
	{
		SerializablePalette serializablePalette = new SerializablePalette(data.get());
		boolean success = false;

		try
		{
			ObjectOutputStream objectOutputStream = new ObjectOutputStream(os);
			objectOutputStream.writeObject(serializablePalette);
			// Flushing pushes the buffered object data into os. The ObjectOutputStream is not
			// closed, so os stays open.
			objectOutputStream.flush();
			success = true;
		}
		catch (IOException e)
		{
			// Ignore
		}

		return success;
	}
}
