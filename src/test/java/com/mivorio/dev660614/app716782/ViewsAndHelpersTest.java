/*
 * Exercises small views and helpers under Robolectric with native graphics, each in isolation:
 * tinting, sliding and texture-limit views, the audio broadcast receiver, colour maths, a cached
 * gradient, menu-icon tinting and animation helpers. Inputs the framework cannot easily supply are
 * faked by two helpers: broadcast gives a receiver a fixed state and item whatever extra name is
 * asked, and hardwareCanvas reports hardware acceleration with chosen bitmap limits. Tests that
 * touch static fields set them first or reset them after.
 */
package com.mivorio.dev660614.app716782;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewsAndHelpersTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void tintableImageViewTintsPerStateOrNotAtAll() {
        // The tint attribute names a colour state list; the filter is SRC_IN with the list's
        // colour for the view's current state.
        TintableImageView tinted = new TintableImageView(app, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.tint, "@color/abc_primary_text_material_light").build());
        int enabled = app.getColor(R.color.abc_primary_text_material_light);
        assertEquals(new PorterDuffColorFilter(enabled, PorterDuff.Mode.SRC_IN), tinted.getColorFilter());
        tinted.setEnabled(false);
        int disabled = app.getColorStateList(R.color.abc_primary_text_material_light)
                .getColorForState(new int[] {-android.R.attr.state_enabled}, 0);
        // The enabled and disabled colours must differ, or the second filter check would prove
        // nothing.
        assertTrue(disabled != enabled);
        assertEquals(new PorterDuffColorFilter(disabled, PorterDuff.Mode.SRC_IN), tinted.getColorFilter());

        // Without the attribute no colour filter is set.
        assertNull(new TintableImageView(app, Robolectric.buildAttributeSet().build()).getColorFilter());
    }

    @Test
    public void slidingPanelSlidesForItsDurationOr300Ms() {
        SlidingPanel panel = new SlidingPanel(app, Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.duration, "500").build());
        // Showing with animation is what creates the animation whose duration is read: 500 from
        // the attribute, 300 without it.
        panel.setPanelShown(true, true);
        assertEquals(500, panel.getAnimation().getDuration());

        panel = new SlidingPanel(app, Robolectric.buildAttributeSet().build());
        panel.setPanelShown(true, true);
        assertEquals(300, panel.getAnimation().getDuration());
    }

    @Test
    public void maxTextureSizeLayoutHandsTheHardwareLimitsOnOnce() {
        FrameLayout window = new FrameLayout(app);
        window.addView(new MaxTextureSizeLinearLayout(app, Robolectric.buildAttributeSet().build()));
        // Measuring and laying out at 10 by 10 gives the layout a size so that drawing the window
        // reaches it.
        window.measure(View.MeasureSpec.makeMeasureSpec(10, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(10, View.MeasureSpec.EXACTLY));
        window.layout(0, 0, 10, 10);
        try {
            // The fake canvas reports 2048 by 4096, and those values land in BitmapSampler's
            // static limits.
            window.draw(hardwareCanvas(2048));
            assertEquals(2048, BitmapSampler.maxWidth);
            assertEquals(4096, BitmapSampler.maxHeight);
            // A later canvas reporting 512 leaves the width at 2048, so the limits are taken only
            // once.
            window.draw(hardwareCanvas(512));
            assertEquals(2048, BitmapSampler.maxWidth);
        } finally {
            // Resetting the statics in finally returns them to 0 for other tests, even if an
            // assert failed.
            BitmapSampler.maxWidth = 0;
            BitmapSampler.maxHeight = 0;
        }
    }

    @Test
    public void audioReceiverKeepsTheFirstPausedItemOnly() {
        AudioItem first = new AudioItem();
        InterstitialHelperBase.AudioServiceReceiver receiver = new InterstitialHelperBase.AudioServiceReceiver();
        // With pending set, a Playing broadcast is ignored, the first Paused item is stored and
        // pending is cleared, so the second Paused item is ignored.
        InterstitialHelperBase.audioItemPending = true;
        receiver.onReceive(app, broadcast("Playing", new AudioItem()));
        receiver.onReceive(app, broadcast("Paused", first));
        receiver.onReceive(app, broadcast("Paused", new AudioItem()));
        assertSame(first, InterstitialHelperBase.lastAudioItem);
        assertFalse(InterstitialHelperBase.audioItemPending);
    }

    @Test
    public void deltaE2000MatchesPublishedPairs() {
        // Pairs 1, 11 (hues more than 180 degrees apart), 17, 25 and 34 of Sharma, Wu and Dalal's CIEDE2000 test data
        assertEquals(4.8045, ColorUtils.deltaE2000(new double[] {50, -0.001, 2.49}, new double[] {50, 0.0009, -2.49}), 1e-4);
        assertEquals(2.0425, ColorUtils.deltaE2000(new double[] {50, 2.6772, -79.7751}, new double[] {50, 0, -82.7485}), 1e-4);
        assertEquals(27.1492, ColorUtils.deltaE2000(new double[] {50, 2.5, 0}, new double[] {73, 25, -18}), 1e-4);
        assertEquals(1.2644, ColorUtils.deltaE2000(new double[] {60.2574, -34.0099, 36.2677}, new double[] {60.4626, -34.1751, 39.4387}), 1e-4);
        assertEquals(2.0373, ColorUtils.deltaE2000(new double[] {22.7233, 20.0904, -46.6940}, new double[] {23.0331, 14.9730, -42.5619}), 1e-4);
        // Identical colours must give exactly 0, so the tolerance is 0.
        assertEquals(0, ColorUtils.deltaE2000(new double[] {40, 12, -8}, new double[] {40, 12, -8}), 0);

        // The dark threshold lies between grey 128, which is dark, and grey 131, which is not.
        assertTrue(ColorUtils.isDark(Color.rgb(128, 128, 128)));
        assertFalse(ColorUtils.isDark(Color.rgb(131, 131, 131)));
        // For pure red the result is 204, 0, 0, which is 255 times 0.8 in the red channel.
        assertEquals(Color.rgb(204, 0, 0), ColorUtils.darken(Color.RED));
    }

    @Test
    public void shadowDrawableIsCachedAndFadesInDownItsHeight() {
        Drawable shadow = GradientDrawables.getShadowDrawable();
        // A second call must return the same instance, so the drawable is cached.
        assertSame(shadow, GradientDrawables.getShadowDrawable());
        Bitmap drawn = Bitmap.createBitmap(4, 200, Bitmap.Config.ARGB_8888);
        shadow.setBounds(0, 0, 4, 200);
        shadow.draw(new Canvas(drawn));
        // Alpha rises from 0 in the top row to 0xE5, within 2, in the bottom row of a
        // 200-pixel-high bitmap.
        assertEquals(0, Color.alpha(drawn.getPixel(2, 0)));
        assertEquals(0xE5, Color.alpha(drawn.getPixel(2, 199)), 2);
    }

    @Test
    public void menuIconTinterTintsAnIconAndSkipsNone() {
        RoboMenuItem item = new RoboMenuItem(app);
        MenuIconTinter.tintMenuIcon(item, Color.BLUE);
        // An item without an icon keeps none, and a null item is accepted without throwing.
        assertNull(item.getIcon());
        MenuIconTinter.tintMenuIcon(null, Color.BLUE);

        item.setIcon(new ColorDrawable(Color.WHITE));
        MenuIconTinter.tintMenuIcon(item, Color.BLUE);
        Bitmap drawn = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        item.getIcon().setBounds(0, 0, 4, 4);
        item.getIcon().draw(new Canvas(drawn));
        // A white icon drawn after tinting comes out exactly blue.
        assertEquals(Color.BLUE, drawn.getPixel(2, 2));
    }

    @Test
    public void animationHelpersSkipGoneViewsAndHideAtTheEnd() {
        View gone = new View(app);
        gone.setVisibility(View.GONE);
        // A GONE view gets no animation started, while an INVISIBLE one does.
        new AnimationStarter(gone, new AlphaAnimation(0, 1)).run();
        assertNull(gone.getAnimation());
        View invisible = new View(app);
        invisible.setVisibility(View.INVISIBLE);
        new AnimationStarter(invisible, new AlphaAnimation(0, 1)).run();
        assertTrue(invisible.getAnimation() != null);

        // Ending the animation hides the view by setting it to GONE.
        new HideOnAnimationEnd(invisible).onAnimationEnd(invisible.getAnimation());
        assertEquals(View.GONE, invisible.getVisibility());
    }

    /** The receiver reads the state and the item under the same hidden extra name, so no Bundle holds both. */
    private static Intent broadcast(final String state, final AudioItem item) {
        // The anonymous subclass answers every string extra with state and every parcelable extra
        // with item, whatever name is asked.
        return new Intent("") {
            @Override public String getStringExtra(String name) { return state; }
            @SuppressWarnings("unchecked") @Override public <T extends Parcelable> T getParcelableExtra(String name) { return (T) item; }
        };
    }

    /**
     * Backed by a 1 by 1 bitmap; the height limit is twice the width, so 2048 gives 4096.
     */
    private static Canvas hardwareCanvas(final int maxWidth) {
        return new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)) {
            @Override public boolean isHardwareAccelerated() { return true; }
            @Override public int getMaximumBitmapWidth() { return maxWidth; }
            @Override public int getMaximumBitmapHeight() { return 2 * maxWidth; }
        };
    }
}
