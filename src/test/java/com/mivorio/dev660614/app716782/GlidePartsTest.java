/*
 * Robolectric tests, with native graphics, of the app's Glide parts: the palette decoder and
 * encoder, PaletteTarget and ColorMatrixImageTarget. One decoder reads both image bytes,
 * generating a palette, and the encoder's cache bytes, so the round trip checks that the cache
 * gives back exactly the palette the image gave.
 */
package com.mivorio.dev660614.app716782;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v7.graphics.Palette;
import android.support.v7.graphics.Target;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.SimpleResource;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.bumptech.glide.load.resource.bitmap.StreamBitmapDecoder;
import com.bumptech.glide.request.target.SquaringDrawable;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GlidePartsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Pairs a palette reader with Glide's stream bitmap decoder; each test feeds it PNG or cache
     * bytes from memory.
     */
    private final PaletteBitmapDecoder decoder = new PaletteBitmapDecoder(new SerializedPaletteDecoder(), new StreamBitmapDecoder(app));

    @Test
    public void paletteRoundTripsThroughTheCache() throws IOException {
        Bitmap bands = Bitmap.createBitmap(60, 100, Bitmap.Config.ARGB_8888);
        int[] colours = {0xFFC62828, 0xFF1565C0, 0xFFFFEB3B, 0xFF1B5E20, 0xFF90A4AE};
        for (int y = 0; y < 100; y++) {
            for (int x = 0; x < 60; x++) {
                // y / 12 gives four 12-row bands for rows 0 to 47, and the min sends rows 48 to 99
                // to the fifth colour, e.g. y = 60 gives 5, capped to 4.
                bands.setPixel(x, y, colours[Math.min(y / 12, 4)]);
            }
        }
        Palette palette = (Palette) decoder.decode(new ByteArrayInputStream(png(bands)), 60, 100).get();
        // Generated with exactly the eight targets, in order, instead of Palette's defaults.
        assertEquals(Arrays.asList(PaletteTargets.FIRST, PaletteTargets.SECOND, PaletteTargets.THIRD, PaletteTargets.FOURTH,
                PaletteTargets.FIFTH, PaletteTargets.SIXTH, PaletteTargets.SEVENTH, PaletteTargets.EIGHTH), palette.getTargets());
        assertTrue(palette.getSwatches().size() >= 4);
        // Generation normalises weights in place; a cache written before is read by keys of the old ones
        assertEquals(0.25f, PaletteTargets.FIRST.getSaturationWeight(), 0f);
        assertEquals(0.5f, PaletteTargets.EIGHTH.getLightnessWeight(), 0f);

        ByteArrayOutputStream cache = new ByteArrayOutputStream();
        assertTrue(new PaletteEncoder(new SerializedPaletteEncoder()).encode(new SimpleResource<>(palette), cache));
        // The cache's first byte must be 0, unlike a PNG, whose signature starts with 0x89.
        assertEquals(0, cache.toByteArray()[0]);
        Palette read = (Palette) decoder.decode(new ByteArrayInputStream(cache.toByteArray()), 60, 100).get();

        // Both the swatch list and each target's choice must survive the cache; requiring at least
        // three chosen targets keeps the comparison from passing on nulls alone.
        assertEquals(palette.getSwatches(), read.getSwatches());
        int chosen = 0;
        for (Target target : palette.getTargets()) {
            assertEquals(palette.getSwatchForTarget(target), read.getSwatchForTarget(target));
            chosen += palette.getSwatchForTarget(target) != null ? 1 : 0;
        }
        assertTrue(chosen >= 3);
    }

    @Test
    public void anImageTheFilterEmptiesIsReadAgainWithoutFilters() throws IOException {
        // A white-only image leaves nothing once Palette's default filter drops near-white
        // colours, yet the decoder still returns a swatch for it.
        Bitmap white = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        white.eraseColor(Color.WHITE);
        Palette palette = (Palette) decoder.decode(new ByteArrayInputStream(png(white)), 20, 20).get();
        // Palette quantises to 5 bits a channel: white is 0xF8F8F8
        assertEquals(0xFFF8F8F8, palette.getSwatches().get(0).getRgb());
        // White has lightness near 1 and saturation 0, inside SEVENTH's lightness 0.75 to 1 and
        // saturation 0 to 0.5, so that target takes the only swatch.
        assertEquals(palette.getSwatches().get(0), palette.getSwatchForTarget(PaletteTargets.SEVENTH));
    }

    @Test
    public void bytesThatAreNoPaletteCannotBeRead() {
        try {
            // Four bytes that are neither an image nor an encoded palette must fail with this
            // message rather than give a result.
            decoder.decode(new ByteArrayInputStream(new byte[] {0, 1, 2, 3}), 1, 1);
            fail();
        } catch (IOException e) {
            assertEquals("Cannot read palette", e.getMessage());
        }
    }

    @Test
    public void paletteTargetHandsThePaletteOnAtItsOriginalSize() throws Exception {
        final Palette[] delivered = new Palette[1];
        Palette palette = Palette.from(Arrays.asList(new Palette.Swatch(Color.RED, 1)));
        // The callback stores whatever it is handed, so assertSame proves the target passes the
        // palette on unchanged.
        PaletteTarget target = new PaletteTarget(p -> delivered[0] = p);
        target.onResourceReady(palette, null);
        assertSame(palette, delivered[0]);
        final int[] size = new int[2];
        target.getSize((w, h) -> { size[0] = w; size[1] = h; });
        assertEquals(com.bumptech.glide.request.target.Target.SIZE_ORIGINAL, size[0]);
        assertEquals(com.bumptech.glide.request.target.Target.SIZE_ORIGINAL, size[1]);

        Constructor<PaletteTarget> sized = PaletteTarget.class.getDeclaredConstructor(PaletteCallback.class, int.class, int.class);
        sized.setAccessible(true);
        try {
            // A width of 0 is refused only once getSize is asked, before its callback runs: a
            // failing constructor would come out of newInstance wrapped in
            // InvocationTargetException, which is not caught here.
            sized.newInstance(null, 0, 10).getSize((w, h) -> fail());
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void glideLoadsThroughTheModuleIntoTheColourMatrixTarget() throws Exception {
        final ImageView view = new ImageView(app);
        view.setLayoutParams(new ViewGroup.LayoutParams(120, 80));
        // dontAnimate skips the crossfade, so the drawable checked below is the bitmap drawable
        // itself, not a transition.
        Glide.with(app).load(Uri.parse("file:///android_asset/Gallery117789/gallery_716782_660614_117789/photo_1.jpg"))
                .dontAnimate().into(new ColorMatrixImageTarget(view, grey()));
        Idle.until(() -> view.getDrawable() != null);
        Bitmap loaded = ((GlideBitmapDrawable) view.getDrawable()).getBitmap();
        assertEquals(Bitmap.Config.ARGB_8888, loaded.getConfig());
        int pixel = pixel(view.getDrawable());
        // The grey matrix has saturation 0, so every drawn pixel has equal red, green and blue.
        assertEquals(Color.red(pixel), Color.green(pixel));
        assertEquals(Color.red(pixel), Color.blue(pixel));
    }

    @Test
    public void colourMatrixTargetSquaresNearlySquareImagesAndTakesNewMatrices() {
        ImageView view = new ImageView(app);
        // A 100 x 104 view, ratio about 0.96, counts as nearly square.
        view.layout(0, 0, 100, 104);
        ColorMatrixImageTarget target = new ColorMatrixImageTarget(view, grey());

        // Even the placeholder is drawn through the matrix: the red placeholder comes out grey.
        target.onLoadStarted(new ColorDrawable(0xFFC62828));
        assertEquals(Color.red(pixel(view.getDrawable())), Color.blue(pixel(view.getDrawable())));

        // 100 x 110, ratio about 0.91, is too far from square, so the bitmap drawable stays as it
        // is; 100 x 104 matches the view and is wrapped in SquaringDrawable.
        target.onResourceReady(red(100, 110), null);
        assertTrue(view.getDrawable() instanceof GlideBitmapDrawable);
        target.onResourceReady(red(100, 104), null);
        assertTrue(view.getDrawable() instanceof SquaringDrawable);
        assertEquals(Color.red(pixel(view.getDrawable())), Color.blue(pixel(view.getDrawable())));

        // An identity matrix replaces the grey one on the drawable already shown, so the red comes
        // back unchanged.
        target.setColorMatrix(new ColorMatrix());
        assertEquals(0xFFC62828, pixel(view.getDrawable()));
        target.onStop();
        target.onStart();
        assertNotNull(view.getDrawable());
    }

    private static ColorMatrix grey() {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0);
        return matrix;
    }

    private GlideBitmapDrawable red(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFFC62828);
        return new GlideBitmapDrawable(app.getResources(), bitmap);
    }

    /** The centre pixel of the drawable, drawn with its filter. */
    private static int pixel(Drawable drawable) {
        // Drawn at 10 x 10, so (5, 5) is the centre.
        Bitmap out = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, 10, 10);
        drawable.draw(new Canvas(out));
        return out.getPixel(5, 5);
    }

    private static byte[] png(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless and ignores the quality of 100, so the decoder sees the exact pixels.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
