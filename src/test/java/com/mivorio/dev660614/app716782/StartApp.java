/*
 * Resolves the launcher activity's class from the package's launch intent and sets it up under
 * Robolectric with native graphics. It then polls for up to ten seconds, idling the main looper
 * and sleeping 20 ms between passes, until every child of the grid shows a thumbnail drawable.
 * Finally it draws the window's decor view into a bitmap, writes it as PNG and prints the title
 * and counts; it asserts nothing and fails only if a step throws.
 */
package com.mivorio.dev660614.app716782;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as the launcher would: `mvn -B test -Dtest=StartApp`. Writes the first screen to
 * target/screen.png and prints its title and the thumbnails shown.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The cast from Class.forName is unchecked, which the warning suppression covers; the
        // manifest is relied on to name an Activity.
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

        RecyclerView grid = activity.findViewById(R.id.recycler);
        int shown = 0;
        // The deadline is ten seconds from start; sleeping 20 ms after each pass gives background
        // thumbnail work time between idles.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            // shown is reset on each pass, so after a timeout it holds the last pass's count.
            shown = 0;
            for (int i = 0; i < grid.getChildCount(); i++) {
                if (((ImageView) grid.getChildAt(i).findViewById(R.id.thumbnail)).getDrawable() != null) {
                    shown++;
                }
            }
            // At least one child is required, so an empty grid keeps polling until the deadline.
            if (grid.getChildCount() > 0 && shown == grid.getChildCount()) {
                break;
            }
        }

        View window = activity.getWindow().getDecorView();
        // The decor view must have a non-zero size, since createBitmap rejects zero width or
        // height.
        Bitmap screen = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(screen));
        // A relative path, resolved against the working directory of the test run.
        File file = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The cast assumes the launcher extends MivorioActivity.
        System.out.println("Title: " + ((MivorioActivity) activity).getSupportActionBar().getTitle());
        // Only laid-out children are counted, so shown can be below the adapter's item count.
        System.out.println("Thumbnails shown: " + shown + " of " + grid.getAdapter().getItemCount());
        System.out.println("Screen: " + file.getAbsolutePath());
    }
}
