package com.mivorio.dev660614.app716782;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

final class SerializablePalette implements Serializable
{
	/**
	 * Maps each key built by swatchKey to its target. Targets with equal field values get equal
	 * keys, and the later put wins. Being static, this map is never serialized.
	 */
	private static final Map<String, android.support.v7.d.c> swatchKeys = new HashMap<>();

	static
	{
		swatchKeys.put(
			swatchKey(android.support.v7.d.c.b),
			android.support.v7.d.c.b
		);
		swatchKeys.put(
			swatchKey(android.support.v7.d.c.a),
			android.support.v7.d.c.a
		);
		swatchKeys.put(
			swatchKey(android.support.v7.d.c.c),
			android.support.v7.d.c.c
		);
		swatchKeys.put(
			swatchKey(android.support.v7.d.c.e),
			android.support.v7.d.c.e
		);
		swatchKeys.put(
			swatchKey(android.support.v7.d.c.f),
			android.support.v7.d.c.f
		);
		swatchKeys.put(
			swatchKey(android.support.v7.d.c.d),
			android.support.v7.d.c.d
		);

		swatchKeys.put(
			swatchKey(PaletteTargets.FIRST),
			PaletteTargets.FIRST
		);
		swatchKeys.put(
			swatchKey(PaletteTargets.SECOND),
			PaletteTargets.SECOND
		);
		swatchKeys.put(
			swatchKey(PaletteTargets.THIRD),
			PaletteTargets.THIRD
		);
		swatchKeys.put(
			swatchKey(PaletteTargets.FOURTH),
			PaletteTargets.FOURTH
		);
		swatchKeys.put(
			swatchKey(PaletteTargets.FIFTH),
			PaletteTargets.FIFTH
		);
		swatchKeys.put(
			swatchKey(PaletteTargets.SIXTH),
			PaletteTargets.SIXTH
		);
		swatchKeys.put(
			swatchKey(PaletteTargets.SEVENTH),
			PaletteTargets.SEVENTH
		);
		swatchKeys.put(
			swatchKey(PaletteTargets.EIGHTH),
			PaletteTargets.EIGHTH
		);
	}

	/**
	 * This is the only instance field, so default serialization writes it. Its class must then be
	 * serializable.
	 */
	android.support.v7.d.b palette;

	/**
	 * Get a key for a palette target
	 */
	private static String swatchKey(android.support.v7.d.c swatch)
	{
		StringBuilder result = new StringBuilder();

		// The key is field j followed by array entries joined with "_" in a fixed order.
		// Reordering changes every key.
		result.append(swatch.j)
			.append("_").append(swatch.i[2])
			.append("_").append(swatch.i[1])
			.append("_").append(swatch.h[0])
			.append("_").append(swatch.h[1])
			.append("_").append(swatch.h[2])
			.append("_").append(swatch.i[0])
			.append("_").append(swatch.g[0])
			.append("_").append(swatch.g[1])
			.append("_").append(swatch.g[2]);

		return result.toString();
	}

	public SerializablePalette(android.support.v7.d.b palette)
	{
		this.palette = palette;
	}
}
