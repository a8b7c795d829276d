/*
 * Puts a gap of 2 dp around every RecyclerView item and gives the RecyclerView itself the same
 * padding. Neighbouring items then sit two gaps apart, and edge items sit the same distance from
 * the border.
 */
package com.mivorio.dev660614.app716782;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public final class SpacingItemDecoration extends RecyclerView.ItemDecoration
{
	private int spacing;

	public SpacingItemDecoration(Context context)
	{
		super();

		float density = context.getResources().getDisplayMetrics().density;
		// Converts 2 dp to pixels, rounding to nearest. For example, density 2.625 gives
		// 2*2.625+0.5 = 5.75, which becomes 5.
		this.spacing = (int) (2 * density + 0.5);
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
	{
		// Padding is set only when the left padding differs, so it is not applied again for every
		// item. Turning off clipToPadding lets items draw into the padding while scrolling.
		if (parent.getPaddingLeft() != spacing)
		{
			parent.setPadding(spacing, spacing, spacing, spacing);
			parent.setClipToPadding(false);
		}

		outRect.top = spacing;
		outRect.bottom = spacing;

		outRect.left = spacing;
		outRect.right = spacing;
	}
}
