/*
 * Robolectric tests, with native graphics, of BitmapSampler and AssetImageLoader: how a large
 * image is sampled down, a background decode followed by a cache hit, and delivery of loads queued
 * just as the worker ends.
 */
package com.mivorio.dev660614.app716782;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageLoadingTest {
    @Test
    public void largeImagesAreSampledDownByPowersOfTwoUntilTheyFit() {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(3000, 2000, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Bitmap sampled = BitmapSampler.decodeSampledBitmap(new ByteArrayInputStream(png.toByteArray()));
        // 3000 x 2000 comes back as 750 x 500: a sample size of 4, two halvings.
        assertEquals(750, sampled.getWidth());
        assertEquals(500, sampled.getHeight());
    }

    @Test
    public void theLoaderDecodesInTheBackgroundThenAnswersFromItsCache() throws Exception {
        String path = "Gallery117789/gallery_716782_660614_117789/photo_3.jpg";
        AssetImageLoader loader = AssetImageLoader.create(RuntimeEnvironment.getApplication());
        final List<BitmapDrawable> delivered = new ArrayList<>();
        // The first load of a path returns null and hands the drawable to the callback later, once
        // the main looper runs.
        assertNull(loader.load(path, delivered::add));
        Idle.until(() -> delivered.size() == 1);
        Bitmap bitmap = delivered.get(0).getBitmap();
        assertEquals(480, bitmap.getWidth());
        // Samples at x 240, half the asserted width, within assertColour's JPEG tolerance.
        assertColour(0x1976D2, bitmap.getPixel(240, 160));

        // The second load answers at once with the same Bitmap object, so the first result was
        // cached rather than decoded again.
        BitmapDrawable cached = loader.load(path, delivered::add);
        assertNotNull(cached);
        assertSame(bitmap, cached.getBitmap());
    }

    @Test
    public void aLoadJustAfterTheWorkerFoundItsQueueEmptyIsStillServed() {
        // Each load follows the post of the one before at once, while the worker is ending.
        for (int round = 0; round < 20; round++) {
            AssetImageLoader loader = AssetImageLoader.create(RuntimeEnvironment.getApplication());
            for (int i = 1; i <= 6; i++) {
                // Even with a null callback, each load posts to the main looper, and the loop
                // below waits for that post.
                loader.load("Gallery117789/gallery_716782_660614_117789/thumb_" + i + ".jpg", null);
                // Spins while the main looper has nothing queued, failing if a thumbnail takes
                // over 2 seconds; idle then runs the delivery before the next load.
                for (long end = System.currentTimeMillis() + 2000; shadowOf(Looper.getMainLooper()).isIdle(); ) {
                    assertTrue("thumb_" + i + " not delivered", System.currentTimeMillis() < end);
                }
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
    }

    /** JPEG keeps a solid colour within a few steps per channel. */
    static void assertColour(int rgb, int pixel) {
        // Each channel may differ from the expected colour by up to 4.
        assertEquals(Color.red(rgb), Color.red(pixel), 4);
        assertEquals(Color.green(rgb), Color.green(pixel), 4);
        assertEquals(Color.blue(rgb), Color.blue(pixel), 4);
    }
}
