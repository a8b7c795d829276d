package com.mivorio.dev660614.app716782;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.TintTypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Image view that allows the foreground image to be tinted.
 */
public class TintableImageView extends ImageView
{
	/** Tint list */
	private ColorStateList tintList;

	/** Tint mode */
	private PorterDuff.Mode tintMode = PorterDuff.Mode.SRC_IN;

	public TintableImageView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		loadAttributes(context, attrs, 0);
	}

	public TintableImageView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);

		loadAttributes(context, attrs, defStyleAttr);
	}

	/**
	 * Apply tint to current drawable state
	 */
	private void applyTint()
	{
		if (tintList != null)
		{
			// States that match no entry fall back to transparent.
			int tintColor = tintList.getColorForState(getDrawableState(), Color.TRANSPARENT);
			// The tint is applied as a colour filter. With the default SRC_IN, the image keeps its
			// shape and takes the tint colour.
			setColorFilter(tintColor, tintMode);
		}
	}

	/**
	 * Load attributes from set
	 *
	 * @param context The context
	 * @param attrs Attributes
	 * @param defStyle The default style
	 */
	private void loadAttributes(Context context, AttributeSet attrs, int defStyle)
	{
		try
		{
			// Load tint as color
			if (context != null)
			{
				TintTypedArray a = TintTypedArray.obtainStyledAttributes(context, attrs, CustomAttrs.Styleable.TintableImageView, defStyle, 0);

				// Styleable index 0 is first tried as a resource id so colour-state-list resources
				// resolve through AppCompatResources. Otherwise it is read as an inline colour.
				int colorId = a.getResourceId(0, 0);

				if (colorId != 0)
				{
					tintList = AppCompatResources.getColorStateList(context, colorId);
				}
				else
				{
					tintList = a.getColorStateList(0);
				}

				a.recycle();

				applyTint();
			}
		}
		catch (Resources.NotFoundException e)
		{
			// Ignore
		}
	}

	@Override
	protected void drawableStateChanged()
	{
		super.drawableStateChanged();

		// Only stateful lists change colour, so only they need reapplying when the drawable state
		// changes.
		if (tintList != null && tintList.isStateful())
		{
			applyTint();
		}
	}
}
