package com.mivorio.dev660614.app716782;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class ColorMatrixImageTarget extends com.bumptech.glide.f.b.c {
    private com.bumptech.glide.load.resource.a.b drawable;
    private int loopCount;
    private ColorMatrix colorMatrix;

    /**
     * loopCount starts at -1 and is handed to every drawable this target shows.
     */
    public ColorMatrixImageTarget(ImageView imageView, ColorMatrix cm) {
        super(imageView);
        this.loopCount = -1;
        this.colorMatrix = cm;
    }

    private void showDrawable(com.bumptech.glide.load.resource.a.b b) {
        ((ImageView)super.h).setImageDrawable(b);
    }

    @Override
    public final void a() {
        if (this.drawable != null) {
            this.drawable.start();
        }
    }

    public final void setColorMatrix(ColorMatrix cm) {
        this.colorMatrix = cm;
        // A null matrix is stored but leaves any filter on the current drawable as it is.
        if (this.drawable != null && cm != null) {
            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(cm);
            // mutate() first so the filter does not reach other drawables sharing this one's
            // state.
            this.drawable.mutate();
            this.drawable.setColorFilter(filter);
            this.drawable.a(this.loopCount);
            this.showDrawable(this.drawable);
        }
    }

    @Override
    public void a(Drawable errorDrawable) {
        super.a(errorDrawable);
    }

    public void a(com.bumptech.glide.load.resource.a.b resource,
            com.bumptech.glide.f.a.c<? super com.bumptech.glide.load.resource.a.b> glideAnimation) {
        if(!resource.a()) {
            // Wrap nearly square images shown in nearly square views so they fill the view.
            float view_ratio = (float) ((ImageView)super.h).getWidth() / ((ImageView)super.h).getHeight();
            float image_ratio = (float)resource.getIntrinsicWidth() / (float)resource.getIntrinsicHeight();
            // Tolerance is 0.05 on both ratios: a 100x104 view (0.96) passes, a 100x110 image
            // (0.91) does not. A zero height gives infinity or NaN, which never passes.
            if((Math.abs(view_ratio - 1f) <= 0.05f) && (Math.abs(image_ratio - 1f) <= 0.05f)) {
                resource = new com.bumptech.glide.f.b.h(resource, ((ImageView)super.h).getWidth());
            }
        }

        // The filter is set before handing on, so the resource is already tinted when passed to
        // super.a(...).
        if (resource != null && this.colorMatrix != null) {
            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(this.colorMatrix);
            resource.mutate();
            resource.setColorFilter(filter);
        }

        super.a(resource, glideAnimation);
        // Stored only here, so a() and b() do nothing until a resource arrives.
        this.drawable = resource;
        resource.a(this.loopCount);
        resource.start();
    }

    @Override
    public void a(Exception e, Drawable errorDrawable) {
        super.a(e, errorDrawable);
    }

    @Override
    protected final void a(Object resource) {
        this.showDrawable(((com.bumptech.glide.load.resource.a.b)resource));
    }

    @Override
    public void a(Object resource, com.bumptech.glide.f.a.c glideAnimation) {
        this.a(((com.bumptech.glide.load.resource.a.b)resource), glideAnimation);
    }

    @Override
    public final void b() {
        if (this.drawable != null) {
            this.drawable.stop();
        }
    }

    @Override
    public final void b(Drawable placeholder) {
        super.b(placeholder);
    }

    @Override
    public final void c(Drawable placeholder) {
        // Placeholders get the same tint as loaded images.
        if (this.colorMatrix != null) {
            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(this.colorMatrix);
            placeholder.mutate();
            placeholder.setColorFilter(filter);
        }

        ((ImageView)h).setImageDrawable(placeholder);
    }
}
