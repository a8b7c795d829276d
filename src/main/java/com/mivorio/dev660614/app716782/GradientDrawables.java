/*
 * Builds a vertical shadow gradient that is transparent at the top and darkens toward the bottom.
 * The drawable is kept in a small LRU cache under a fixed key, so later calls return the cached
 * instance. Its shader factory rebuilds the gradient at each resize to match the drawable's
 * current bounds.
 */
package com.mivorio.dev660614.app716782;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.util.LruCache;

public final class GradientDrawables
{
	/** Cache of generated gradient drawables */
	private static final LruCache<Integer, Drawable> drawableCache = new LruCache<>(10);

	public static Drawable getShadowDrawable()
	{
		final int shadowSize = 12;
		final int shadowColor = 0xE5000000; // Shadow color
		final int cacheKey = -1526726204;

		Drawable gradient = drawableCache.get(cacheKey);

		if (gradient == null)
		{
			// With shadowSize 12 there are 12 color stops. The max with 2 keeps the divisor
			// drawableSize - 1 above zero.
			final int drawableSize = Math.max(shadowSize, 2);
			PaintDrawable drawable = new PaintDrawable();
			drawable.setShape(new RectShape());
			final float xStart = 0;
			final float yStart = 0;
			final float xEnd = 0;
			final float yEnd = 1;

			final int[] colors = new int[drawableSize];

			// Precalc RGB values
			final int red = Color.red(shadowColor);
			final int green = Color.green(shadowColor);
			final int blue = Color.blue(shadowColor);
			final int alpha = Color.alpha(shadowColor);

			for (int i = 0; i < drawableSize; i++)
			{
				// The fraction runs from 0 to 1 across the stops, and alpha scales by its cube.
				// For example, stop 6 of 12 gives (6/11)^3, about 0.162, of the base alpha 229,
				// which truncates to 37.
				float fraction = (i * 1.0f) / (drawableSize - 1);

				float newAlpha = (float) Math.pow(fraction, 3); // Cubic ease-in
				newAlpha = Math.max(0f, Math.min(1f, newAlpha)); // Clamp to range

				int shadowColorWithAlpha = Color.argb(
					(int) (alpha * newAlpha),
					red, green, blue
				);

				colors[i] = shadowColorWithAlpha; // Add colour to array
			}

			// A shader factory lets the gradient stretch to whatever size the drawable is given.
			drawable.setShaderFactory(new ShapeDrawable.ShaderFactory()
			{
				@Override
				public Shader resize(int width, int height)
				{
					// With xEnd 0 and yEnd 1 the gradient runs straight down the full height.
					// CLAMP repeats the end colors beyond the gradient's ends.
					return new LinearGradient(
						xStart * width,
						yStart * height,
						xEnd * width,
						yEnd * height,
						colors, null,
						Shader.TileMode.CLAMP
					);
				}
			});

			// Add to cache
			drawableCache.put(cacheKey, drawable);
			gradient = drawable;
		}

		return gradient;
	}
}
