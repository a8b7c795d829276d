/*
 * Static helpers for activities: one finds where the running activity's class sits in a
 * string-array resource of class names, the other sends options-menu selections to
 * ActivityLauncher.
 */
package com.mivorio.dev660614.app716782;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

final class ActivityHelper
{
	/**
	 * Get the index of the currently selected activity
	 *
	 * @param context the current context
	 * @return index
	 */
	static int getActivityIndex(Context context)
	{
		String[] items = context.getResources().getStringArray(R.array.activity_000_classes);

		String className = context.getClass().getName();
		String appName = context.getPackageName() + ".";

		for (int i = 0, l = items.length; i < l; i++)
		{
			// Each entry is compared after prefixing it with the package name and a dot, so
			// entries hold names relative to the package. If no entry matches, the method returns
			// -1.
			if (className.equals(appName + items[i]))
				return i;
		}

		return -1;
	}

	static boolean handleMenuItem(AppCompatActivity activity, MenuItem item)
	{
		boolean handled;

		switch (item.getItemId())
		{
			case android.R.id.home:
				handled = ActivityLauncher.navigateUp(activity);
				break;
			case R.id.about:
				handled = ActivityLauncher.launchAbout(activity);
				break;
			// Any other item id returns false, leaving the item unhandled here.
			default:
				handled = false;
				break;
		}

		return handled;
	}
}
