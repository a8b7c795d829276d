package com.mivorio.dev660614.app716782;

/**
 * Attribute arrays of the app's custom views, each sorted for obtainStyledAttributes.
 */
final class CustomAttrs {
    static final class Styleable {
        /** app:tint, a colour or colour state list */
        static final int[] TintableImageView = { R.attr.tint };

        /** android:duration of the slide, in milliseconds */
        static final int[] SlidingPanel = { android.R.attr.duration };
    }
}
