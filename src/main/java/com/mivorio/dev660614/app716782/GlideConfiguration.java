package com.mivorio.dev660614.app716782;

import com.bumptech.glide.f_2;
import com.bumptech.glide.load.DecodeFormat;

/**
 * Asks Glide decoders for 32-bit ARGB_8888 bitmaps.
 */
public class GlideConfiguration implements com.bumptech.glide.d.a {
    public final void a(f_2 builder) {
        // Apply an explicit bitmap format
        builder.g = DecodeFormat.PREFER_ARGB_8888;
    }
}
