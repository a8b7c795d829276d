/*
 * A Runnable that starts a stored animation on a view when run. It holds the view only through a
 * weak reference, so a pending post does not keep the view reachable; if the view has been
 * collected by then, nothing happens.
 */
package com.mivorio.dev660614.app716782;

import android.view.View;
import android.view.animation.Animation;

import java.lang.ref.WeakReference;

final class AnimationStarter implements Runnable {
    private final Animation animation;
    private final WeakReference<View> viewRef;

    public AnimationStarter(View view, Animation animation) {
        this.viewRef = new WeakReference<>(view);
        this.animation = animation;
    }

    @Override
    public final void run() {
        View view = this.viewRef.get();
        // Invisible views still start the animation; only GONE ones skip it.
        if (view != null && this.animation != null && view.getVisibility() != View.GONE) {
            view.startAnimation(this.animation);
        }
    }
}
