/*
 * Load callback that puts a loaded drawable into a PhotoView only while the view's string tag
 * still equals the expected tag, ignoring case. It then clears the tag so later callbacks skip the
 * view. The view is held by a soft reference.
 */
package com.mivorio.dev660614.app716782;

import android.graphics.drawable.BitmapDrawable;

import com.github.chrisbanes.photoview.PhotoView;

import java.lang.ref.SoftReference;

public final class PhotoBitmapCallback implements AssetImageLoader.LoadCallback
{
	private final SoftReference<PhotoView> viewRef;
	private final String expectedTag;

	public PhotoBitmapCallback(PhotoView view, String expectedTag)
	{
		this.viewRef = new SoftReference<>(view);
		this.expectedTag = expectedTag;
	}

	@Override
	public void onLoaded(BitmapDrawable drawable)
	{
		PhotoView view = this.viewRef.get();

		if (view != null)
		{
			Object tag = view.getTag();

			boolean valid = false;

			// A null or non-string tag leaves valid false, and the drawable is not shown.
			if (tag != null && tag instanceof String)
			{
				String tagString = (String) tag;

				valid = tagString != null ? tagString.equalsIgnoreCase(this.expectedTag) : true;
			}

			if (valid)
			{
				view.setImageDrawable(drawable);
				view.setTag(null);
			}
		}
	}
}
