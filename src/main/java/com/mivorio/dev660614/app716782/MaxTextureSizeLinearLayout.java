package com.mivorio.dev660614.app716782;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

// A LinearLayout subclass that finds the maximum hardware accelerated texture size from the layout's canvas.
public class MaxTextureSizeLinearLayout extends LinearLayout {

    // Constructors ---------------------------------------------------------------------------------------------------

    public MaxTextureSizeLinearLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false); // Make sure we receive a one-off call to onDraw as nothing else may be drawn
    }

    public MaxTextureSizeLinearLayout(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false); // Make sure we receive a one-off call to onDraw as nothing else may be drawn
    }

    // Overrides ------------------------------------------------------------------------------------------------------

    @Override
    public void onDraw(final Canvas canvas) {
        super.onDraw(canvas);

        // Get the maximum bitmap texture size, as this tells us what the maximum supported image size is for hardware
        // rendering
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            if (canvas.isHardwareAccelerated()) {
                // These are static fields, so the last layout drawn sets the limits for every user
                // of BitmapSampler.
                BitmapSampler.maxWidth = canvas.getMaximumBitmapWidth();
                BitmapSampler.maxHeight = canvas.getMaximumBitmapHeight();
            }
        }

        // Make sure we stop receiving onDraw calls
        setWillNotDraw(true);
    }
}
