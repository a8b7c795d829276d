/*
 * A ViewPager that adds nothing but its two constructors, the second taking the attributes given
 * when it is inflated from a layout.
 */
package com.mivorio.dev660614.app716782;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The photo screen's pager.
 */
public class PhotoViewPager extends ViewPager {
    public PhotoViewPager(Context context) {
        super(context);
    }

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
