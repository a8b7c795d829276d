/*
 * Runnable that starts the given intent from the given context when run, so an activity launch can
 * be passed to anything that runs a Runnable.
 */
package com.mivorio.dev660614.app716782;

import android.content.Context;
import android.content.Intent;

public final class StartActivityRunnable implements Runnable
{
	private final Context context;
	private final Intent intent;

	public StartActivityRunnable(Context context, Intent intent)
	{
		this.context = context;
		this.intent = intent;
	}

	@Override
	public void run()
	{
		this.context.startActivity(this.intent);
	}
}
