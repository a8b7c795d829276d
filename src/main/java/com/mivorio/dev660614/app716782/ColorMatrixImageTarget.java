/*
 * A Glide image-view target that tints the placeholder and the loaded drawable with a ColorMatrix
 * filter and lets the matrix be swapped later. Glide calls onLoadStarted and then onResourceReady,
 * which may wrap the drawable, then tints, shows, stores and starts it with loop count -1. After
 * that, onStart and onStop start and stop the stored drawable, and setColorMatrix re-tints it in
 * place.
 */
package com.mivorio.dev660614.app716782;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.bumptech.glide.request.target.SquaringDrawable;

public class ColorMatrixImageTarget extends GlideDrawableImageViewTarget {
    private GlideDrawable drawable;
    private int loopCount;
    /**
     * When null, no filter is applied to the placeholder or to the loaded drawable.
     */
    private ColorMatrix colorMatrix;

    public ColorMatrixImageTarget(ImageView imageView, ColorMatrix cm) {
        super(imageView);
        this.loopCount = -1;
        this.colorMatrix = cm;
    }

    private void showDrawable(GlideDrawable resource) {
        super.view.setImageDrawable(resource);
    }

    @Override
    public final void onStart() {
        if (this.drawable != null) {
            this.drawable.start();
        }
    }

    public final void setColorMatrix(ColorMatrix cm) {
        this.colorMatrix = cm;
        // A null matrix is stored but leaves the current drawable's filter as it was; it only
        // stops tinting for later loads.
        if (this.drawable != null && cm != null) {
            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(cm);
            // mutate() keeps the filter off other drawables that share the same constant state.
            this.drawable.mutate();
            this.drawable.setColorFilter(filter);
            this.drawable.setLoopCount(this.loopCount);
            this.showDrawable(this.drawable);
        }
    }

    @Override
    public void setDrawable(Drawable errorDrawable) {
        super.setDrawable(errorDrawable);
    }

    public void onResourceReady(GlideDrawable resource,
            GlideAnimation<? super GlideDrawable> glideAnimation) {
        if(!resource.isAnimated()) {
            // Wrap nearly square images shown in nearly square views so they fill the view.
            float view_ratio = (float) super.view.getWidth() / super.view.getHeight();
            float image_ratio = (float)resource.getIntrinsicWidth() / (float)resource.getIntrinsicHeight();
            if((Math.abs(view_ratio - 1f) <= 0.05f) && (Math.abs(image_ratio - 1f) <= 0.05f)) {
                resource = new SquaringDrawable(resource, super.view.getWidth());
            }
        }

        // The filter is set before handing on, so the resource is already tinted when passed to
        // super.onResourceReady(...).
        if (resource != null && this.colorMatrix != null) {
            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(this.colorMatrix);
            resource.mutate();
            resource.setColorFilter(filter);
        }

        super.onResourceReady(resource, glideAnimation);
        // Stored only here, so onStart() and onStop() do nothing until a resource arrives.
        this.drawable = resource;
        resource.setLoopCount(this.loopCount);
        resource.start();
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        super.onLoadFailed(e, errorDrawable);
    }

    @Override
    protected final void setResource(GlideDrawable resource) {
        this.showDrawable(resource);
    }

    @Override
    public final void onStop() {
        if (this.drawable != null) {
            this.drawable.stop();
        }
    }

    @Override
    public final void onLoadCleared(Drawable placeholder) {
        super.onLoadCleared(placeholder);
    }

    @Override
    public final void onLoadStarted(Drawable placeholder) {
        // The placeholder gets the same filter as the loaded image; a null placeholder clears the
        // view's image.
        if (this.colorMatrix != null && placeholder != null) {
            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(this.colorMatrix);
            placeholder.mutate();
            placeholder.setColorFilter(filter);
        }

        view.setImageDrawable(placeholder);
    }
}
