/*
 * Tints a menu item's icon with the given color, doing nothing when the item or its icon is null.
 */
package com.mivorio.dev660614.app716782;

import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.MenuItem;

public final class MenuIconTinter
{
	public static void tintMenuIcon(MenuItem item, int color)
	{
		if (item != null)
		{
			Drawable icon = item.getIcon();

			if (icon != null)
			{
				// Mutate the wrapped icon because drawables are shared across instances
				Drawable wrapped = DrawableCompat.wrap(icon);
				DrawableCompat.setTint(wrapped.mutate(), color);
				// The wrapped drawable, which carries the tint, is set back on the item in place
				// of the original icon.
				item.setIcon(wrapped);
			}
		}
	}
}
