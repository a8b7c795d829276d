/*
 * Glide decoder that reads a SerializablePalette from the stream through Java object serialization
 * and returns its rebuilt Palette. Any failure, such as a corrupt stream or a different class, is
 * rethrown as an IOException with the original cause attached.
 */
package com.mivorio.dev660614.app716782;

import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;

public class SerializedPaletteDecoder implements ResourceDecoder
{
	@Override
	public String getId()
	{
		return SerializedPaletteDecoder.class.getSimpleName();
	}

	private static Resource<Palette> readPalette(InputStream is)
		throws IOException
	{
		try
		{
			// ObjectInputStream reads the serialization header when constructed, so the stream
			// must begin with ObjectOutputStream output like that written by
			// SerializedPaletteEncoder.
			ObjectInputStream objectInputStream = new ObjectInputStream(is);
			SerializablePalette serializablePalette = (SerializablePalette) objectInputStream.readObject();
			return new SimpleResource<>(serializablePalette.palette);
		}
		catch (Exception e)
		{
			throw new IOException("Cannot read palette", e);
		}
	}

	@Override
	public Resource decode(Object o, int width, int height) throws IOException
	{
		return readPalette((InputStream) o);
	}
}
