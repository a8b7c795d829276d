/*
 * LinearLayout panel that pins itself to the bottom of a RelativeLayout parent and shows or hides
 * itself, with optional animation. setPanelShown records the requested state in panelShown and
 * does nothing when that state is already current. An animated show slides up by the panel's
 * height. An animated hide slides down while fading, then sets GONE through hideAnimationListener
 * when the animation ends. The duration comes from a styled attribute and defaults to 300 ms.
 */
package com.mivorio.dev660614.app716782;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * Simple linear layout that supports sliding in from/out to the bottom of the screen
 */
public class SlidingPanel extends LinearLayout
{
	private int animDuration; // in milliseconds

	private boolean panelShown;

	private Animation fadeAnimation;

	public SlidingPanel(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		animDuration = 300;
		panelShown = false;
		fadeAnimation = null;

		// Index 0 of the styleable is read as the duration in milliseconds; 300 is used when the
		// attribute is absent.
		TypedArray styledAttributes = context.obtainStyledAttributes(attrs, CustomAttrs.Styleable.SlidingPanel, 0, 0);
		animDuration = styledAttributes.getInt(0, 300);
		styledAttributes.recycle();

		// Loaded once and reused by each animated hide.
		fadeAnimation = AnimationUtils.loadAnimation(context, R.anim.fade);
	}

	/**
	 * Show/hide panel
	 *
	 * @param show - true to show panel
	 * @param animate - true to animate showing/hiding panel
	 */
	public final void setPanelShown(boolean show, boolean animate)
	{
		if (show != panelShown)
		{
			// getLocalVisibleRect returns false when no part of the panel is on screen. A hide
			// then skips the animation and goes straight to GONE.
			boolean panelIsVisible = getLocalVisibleRect(new Rect());
			TranslateAnimation positionAnimation = null;
			AnimationSet animation = new AnimationSet(true);

			panelShown = show;

			if (panelShown)
			{
				// Showing replaces the layout params with RelativeLayout ones aligned to the
				// parent's bottom. These rules take effect only inside a RelativeLayout parent.
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
				);

				params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				setLayoutParams(params);

				setVisibility(VISIBLE);

				if (animate)
				{
					// The slide starts one panel height below the resting place and ends at it.
					// Before the first layout, getHeight() is 0 and there is no visible movement.
					positionAnimation = new TranslateAnimation(0, 0, getHeight(), 0);
				}
			}
			else if (animate && panelIsVisible)
			{
				// The panel stays VISIBLE while it slides down by its own height; the listener
				// sets GONE only when the animation ends.
				positionAnimation = new TranslateAnimation(0, 0, 0, getHeight());
				positionAnimation.setAnimationListener(hideAnimationListener);
				animation.addAnimation(fadeAnimation);
			}
			else
			{
				// A hide without animation, or of a panel that is not on screen, takes effect at
				// once.
				setVisibility(GONE);
			}

			if (animate && positionAnimation != null)
			{
				animation.addAnimation(positionAnimation);
				animation.setDuration(animDuration);
				// The set was built to share its interpolator, so this accelerating curve applies
				// to both the slide and the fade.
				animation.setInterpolator(new AccelerateInterpolator(1));
				startAnimation(animation);
			}
		}
	}

	// Called at end of animation
	Animation.AnimationListener hideAnimationListener = new Animation.AnimationListener()
	{
		public void onAnimationEnd(Animation animation)
		{
			setVisibility(GONE);
		}

		public void onAnimationRepeat(Animation animation)
		{
		}

		public void onAnimationStart(Animation animation)
		{
		}
	};

	/**
	 * Holds one int beside the superclass state. writeToParcel and the Parcel constructor must
	 * handle the fields in the same order.
	 */
	static class SavedState extends BaseSavedState
	{
		int value;

		private SavedState(Parcel in)
		{
			super(in);
			// The value is read after the superclass state, mirroring the order in writeToParcel.
			value = in.readInt();
		}

		public void writeToParcel(Parcel out, int flags)
		{
			super.writeToParcel(out, flags);
			out.writeInt(value);
		}

		public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>()
		{
			@Override
			public SavedState createFromParcel(Parcel in)
			{
				return new SavedState(in);
			}

			@Override
			public SavedState[] newArray(int size)
			{
				return new SavedState[size];
			}
		};
	}
}
