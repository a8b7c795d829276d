/*
 * An ItemHandler that declines everything: its type is 0, canHandle returns false, and handleGroup
 * and handleView both return false without touching the activity, parent or view.
 */
package com.mivorio.dev660614.app716782;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

// ********************************************************************
// Null handlers
// ********************************************************************
@SuppressWarnings("unused")
public final class NullItemA extends ItemHandler
{
	@Override
	protected int getType()
	{
		return 0;
	}

	@Override
	protected boolean canHandle()
	{
		return false;
	}

	@Override
	public boolean handleGroup(Activity context, ViewGroup parent, int position)
	{
		return false;
	}

	@Override
	protected boolean handleView(Activity context, View vi)
	{
		return false;
	}
}
