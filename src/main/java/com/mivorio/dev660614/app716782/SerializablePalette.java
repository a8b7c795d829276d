/*
 * Makes a Palette serializable. writeObject stores each swatch as a color and population pair, and
 * each target as a text key built from that target's settings. readObject rebuilds the palette by
 * regenerating it from those swatches, with the targets looked up by key. The static map covers
 * the six standard targets and the eight PaletteTargets entries, so a palette using any other
 * target throws on read.
 */
package com.mivorio.dev660614.app716782;

import android.support.v7.graphics.Palette;
import android.support.v7.graphics.Target;

import java.io.IOException;
import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class SerializablePalette implements Serializable
{
	/**
	 * Maps each key produced by swatchKey back to its Target. If two targets had identical
	 * settings they would share a key, and the later put would win.
	 */
	private static final Map<String, Target> swatchKeys = new HashMap<>();

	static
	{
		swatchKeys.put(
			swatchKey(Target.VIBRANT),
			Target.VIBRANT
		);
		swatchKeys.put(
			swatchKey(Target.LIGHT_VIBRANT),
			Target.LIGHT_VIBRANT
		);
		swatchKeys.put(
			swatchKey(Target.DARK_VIBRANT),
			Target.DARK_VIBRANT
		);
		swatchKeys.put(
			swatchKey(Target.MUTED),
			Target.MUTED
		);
		swatchKeys.put(
			swatchKey(Target.DARK_MUTED),
			Target.DARK_MUTED
		);
		swatchKeys.put(
			swatchKey(Target.LIGHT_MUTED),
			Target.LIGHT_MUTED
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
	 * Palette is not serializable: writeObject and readObject write its swatches and the keys of
	 * its targets instead.
	 */
	transient Palette palette;

	/**
	 * Get a key for a palette target
	 */
	private static String swatchKey(Target swatch)
	{
		// Floats and the boolean are appended in Java's default text form, so the key is the exact
		// printed value of each setting.
		StringBuilder result = new StringBuilder();

		// The key is the exclusive flag, the weights and the lightness and saturation bounds,
		// joined with "_" in a fixed order. Reordering changes every key.
		result.append(swatch.isExclusive())
			.append("_").append(swatch.getPopulationWeight())
			.append("_").append(swatch.getLightnessWeight())
			.append("_").append(swatch.getMinimumLightness())
			.append("_").append(swatch.getTargetLightness())
			.append("_").append(swatch.getMaximumLightness())
			.append("_").append(swatch.getSaturationWeight())
			.append("_").append(swatch.getMinimumSaturation())
			.append("_").append(swatch.getTargetSaturation())
			.append("_").append(swatch.getMaximumSaturation());

		return result.toString();
	}

	public SerializablePalette(Palette palette)
	{
		this.palette = palette;
	}

	private void writeObject(ObjectOutputStream out) throws IOException
	{
		// Only swatches and targets are written, not which swatch each target chose; readObject
		// recomputes those choices.
		List<Palette.Swatch> swatches = palette.getSwatches();
		// Each count is written before its items so readObject knows how many to read. The order,
		// swatches then targets, must match readObject.
		out.writeInt(swatches.size());
		for (Palette.Swatch swatch : swatches)
		{
			out.writeInt(swatch.getRgb());
			out.writeInt(swatch.getPopulation());
		}

		List<Target> targets = palette.getTargets();
		out.writeInt(targets.size());
		for (Target target : targets)
			out.writeUTF(swatchKey(target));
	}

	/**
	 * Builds the palette again from its swatches for the same targets, in the same order, so each
	 * target picks the same swatch.
	 */
	private void readObject(ObjectInputStream in) throws IOException
	{
		List<Palette.Swatch> swatches = new ArrayList<>();
		// The loop counts down from the stored count and reads exactly that many pairs; a count of
		// zero reads none.
		for (int i = in.readInt(); i > 0; i--)
			swatches.add(new Palette.Swatch(in.readInt(), in.readInt()));

		// clearTargets drops the builder's default targets, so only the stored targets are used,
		// in their stored order.
		Palette.Builder builder = new Palette.Builder(swatches).clearTargets();
		for (int i = in.readInt(); i > 0; i--)
		{
			String key = in.readUTF();
			Target target = swatchKeys.get(key);
			// A key missing from swatchKeys means the stream was written with a target this class
			// does not know.
			if (target == null)
				throw new InvalidObjectException("Unknown palette target " + key);
			builder.addTarget(target);
		}
		palette = builder.generate();
	}
}
