/*
 * Animation listener that sets a view to GONE when the animation ends. The view is held weakly; if
 * it has been collected by then, nothing happens.
 */
package com.mivorio.dev660614.app716782;

import android.view.View;
import android.view.animation.Animation;

import java.lang.ref.WeakReference;

final class HideOnAnimationEnd implements Animation.AnimationListener
{
	final WeakReference<View> viewRef;

	final int hideVisibility;

	public HideOnAnimationEnd(View view)
	{
		this.viewRef = new WeakReference<>(view);
		this.hideVisibility = View.GONE;
	}

	@Override
	public void onAnimationEnd(Animation animation)
	{
		View view = viewRef.get();

		if (view != null)
			view.setVisibility(hideVisibility);
	}

	@Override
	public void onAnimationStart(Animation animation)
	{

	}

	@Override
	public void onAnimationRepeat(Animation animation)
	{

	}
}
