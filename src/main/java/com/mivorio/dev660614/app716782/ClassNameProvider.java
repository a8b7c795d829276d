/*
 * Supplies an array of class names, resolved through an Android context.
 */
package com.mivorio.dev660614.app716782;

import android.content.Context;

public interface ClassNameProvider
{
	String[] getClassNamesArray(Context context);
}
