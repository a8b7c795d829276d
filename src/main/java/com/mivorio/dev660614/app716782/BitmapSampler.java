/*
 * Decodes an image stream in two passes. The first pass reads only the dimensions. A power-of-two
 * sample size is then chosen so the result fits within 1024 pixels per side, or within the smaller
 * static limits when those are set. The stream is rewound before the second, full decode.
 */
package com.mivorio.dev660614.app716782;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public final class BitmapSampler
{
	/**
	 * Optional caps read by calculateSampleSize. Zero or a negative value leaves the 1024 default
	 * in force.
	 */
	static int maxWidth;
	static int maxHeight;

	public static Bitmap decodeSampledBitmap(
		InputStream inputStream
	)
	{
		// First decode with inJustDecodeBounds=true to check dimensions
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(inputStream, null, options);

		// Reduce bitmap size
		options.inSampleSize = calculateSampleSize(options, 1024, 1024);
		options.inJustDecodeBounds = false;

		try
		{
			// Rewinding needs a stream that supports mark and reset. If reset fails, the error is
			// ignored and the second decode starts from the stream's current position.
			inputStream.reset();
		}
		catch (IOException e)
		{
			// Ignore
		}

		return BitmapFactory.decodeStream(inputStream, null, options);
	}

	private static int calculateSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight)
	{
		// Raw height and width of image
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		int maxWidth = 1024;
		if (BitmapSampler.maxWidth > 0)
			maxWidth = BitmapSampler.maxWidth;

		int maxHeight = 1024;
		if (BitmapSampler.maxHeight > 0)
			maxHeight = BitmapSampler.maxHeight;

		reqWidth = Math.min(reqWidth, maxWidth);
		reqHeight = Math.min(reqHeight, maxHeight);

		// Example: a 3000x2000 image with the 1024 limits doubles the sample size from 1 to 2 to
		// 4. At 4 it decodes to 750x500, which fits, so 4 is returned.
		while ((height / inSampleSize) > reqHeight || (width / inSampleSize) > reqWidth)
			inSampleSize *= 2;

		return inSampleSize;
	}
}
