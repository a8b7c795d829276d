/*
 * Glide target that receives a loaded Palette and passes it to a PaletteCallback. Through the
 * public constructor it reports SIZE_ORIGINAL for both width and height, so the source is
 * requested at its original dimensions. Load start and load failure only defer to BaseTarget.
 */
package com.mivorio.dev660614.app716782;

import android.graphics.drawable.Drawable;
import android.support.v7.graphics.Palette;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BaseTarget;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.util.Util;

public final class PaletteTarget extends BaseTarget
{
	/**
	 * Package-visible and may be null, in which case loaded palettes are dropped.
	 */
	PaletteCallback callback;

	private final int width, height;

	public PaletteTarget(PaletteCallback callback)
	{
		this(callback, Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
	}

	private PaletteTarget(PaletteCallback callback, int width, int height) {
		this.callback = callback;
		this.width = width;
		this.height = height;
	}

	@Override public void onLoadStarted(Drawable placeholder)
	{
		super.onLoadStarted(placeholder);
	}

	@Override public void getSize(SizeReadyCallback cb) {
		// The public constructor passes SIZE_ORIGINAL, which this check accepts, so the exception
		// can only follow from other values given to the private constructor.
		if (!Util.isValidDimensions(width, height)) {
			throw new IllegalArgumentException("Width and height must both be > 0 or Target#SIZE_ORIGINAL, but given"
					+ " width: " + width + " and height: " + height + ", either provide dimensions in the"
					+ " constructor or call override()");
		}
		cb.onSizeReady(width, height);
	}

	@Override public void onLoadFailed(Exception e, Drawable errorDrawable) {
		super.onLoadFailed(e, errorDrawable);
	}

	@Override public void onResourceReady(Object resource, GlideAnimation glideAnimation) {
		// The cast runs before the callback null check, so a resource that is not a Palette throws
		// even when no callback is set.
		Palette palette = (Palette) resource;

		if (callback != null)
			callback.onPaletteReady(palette);
	}
}
