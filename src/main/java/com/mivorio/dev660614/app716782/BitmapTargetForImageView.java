/*
 * Load callback that shows a loaded drawable in an ImageView only if the view still carries the
 * expected string tag, compared ignoring case, and then clears that tag. The view is held by a
 * soft reference, so this callback does not keep it alive.
 */
package com.mivorio.dev660614.app716782;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import java.lang.ref.SoftReference;

public final class BitmapTargetForImageView implements AssetImageLoader.LoadCallback
{
	private final SoftReference<ImageView> imageRef;
	private final String expectedTag;

	public BitmapTargetForImageView(ImageView imageView, String expectedTag)
	{
		this.imageRef = new SoftReference<>(imageView);
		this.expectedTag = expectedTag;
	}

	@Override
	public void onLoaded(BitmapDrawable drawable)
	{
		ImageView imageView = imageRef.get();

		if (imageView != null)
		{
			Object tag = imageView.getTag();

			boolean valid = false;

			// A null or non-string tag leaves valid false, so the drawable is dropped.
			if (tag != null && tag instanceof String)
			{
				String tagString = (String) tag;

				valid = tagString != null ? tagString.equalsIgnoreCase(this.expectedTag) : true;
			}

			if (valid)
			{
				imageView.setImageDrawable(drawable);
				// With the tag cleared, a later callback for this view finds no tag and does
				// nothing.
				imageView.setTag(null);
			}
		}
	}
}
