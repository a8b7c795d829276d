package com.mivorio.dev660614.app716782;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Handles one type of item in a screen's list.
 */
public abstract class ItemHandler
{
	protected abstract int getType();

	protected abstract boolean canHandle();

	public abstract boolean handleGroup(Activity context, ViewGroup parent, int position);

	protected abstract boolean handleView(Activity context, View vi);
}
