/*
 * Drives the photo screen, Gallery117789_Content, under Robolectric with native graphics, opened
 * at index_position 2 through the intent in the controller field. Tests reach a page's view
 * through the fragment the pager adapter keeps in fragmentRefs. They check the starting page, page
 * count and margin, the decoded image and its texts, and the caption panel: toggled from the
 * captions menu item, applied to built neighbouring pages, and kept across recreation.
 */
package com.mivorio.dev660614.app716782;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoScreenTest {
    /**
     * A fresh controller exists for each test; index_position 2 selects the third of the six
     * photos.
     */
    private final ActivityController<Gallery117789_Content> controller = Robolectric.buildActivity(Gallery117789_Content.class,
            new Intent(RuntimeEnvironment.getApplication(), Gallery117789_Content.class).putExtra("index_position", 2));

    @Test
    public void opensAtTheGivenPhotoAndDrawsIt() throws Exception {
        Gallery117789_Content screen = controller.setup().get();
        assertEquals(2, screen.pager.getCurrentItem());
        assertEquals(6, screen.pager.getAdapter().getCount());
        assertEquals(16, screen.pager.getPageMargin());

        View page = page(screen, 2);
        final ImageView photo = page.findViewById(R.id.photo);
        // The image arrives asynchronously, so the test waits with Idle.until for a drawable
        // before reading the pixel at (10, 10).
        Idle.until(() -> photo.getDrawable() != null);
        ImageLoadingTest.assertColour(0x1976D2, ((BitmapDrawable) photo.getDrawable()).getBitmap().getPixel(10, 10));
        assertEquals("Blue", ((TextView) page.findViewById(R.id.title)).getText().toString());
        assertEquals("A blue placeholder photo.", ((TextView) page.findViewById(R.id.caption)).getText().toString());
        // Captions start hidden on every page.
        assertEquals(View.GONE, page.findViewById(R.id.captionPanel).getVisibility());
    }

    @Test
    public void captionsToggleSlidesTheCurrentPageAndSetsTheCachedPages() {
        Gallery117789_Content screen = controller.setup().get();
        View current = page(screen, 2).findViewById(R.id.captionPanel);
        // Page 3 already has a view because the pager builds the neighbours of the current page as
        // well as the page itself.
        View cached = page(screen, 3).findViewById(R.id.captionPanel);

        // The first toggle shows captions: the current page's panel slides in with an animation,
        // while the off-screen neighbour is made visible at once with none.
        assertTrue(shadowOf(screen).clickMenuItem(R.id.captions));
        assertEquals(View.VISIBLE, current.getVisibility());
        assertNotNull(current.getAnimation());
        assertEquals(View.VISIBLE, cached.getVisibility());
        assertNull(cached.getAnimation());
        // Idling the main looper for a second lets the slide finish before the next toggle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertTrue(shadowOf(screen).clickMenuItem(R.id.captions));
        // Hiding works the same way: the neighbour goes GONE at once, but the current panel stays
        // VISIBLE until its slide-out ends, and only after the idle is it GONE.
        assertEquals(View.GONE, cached.getVisibility());
        assertEquals(View.VISIBLE, current.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, current.getVisibility());
    }

    @Test
    public void captionStateSurvivesRecreation() {
        Gallery117789_Content screen = controller.setup().get();
        shadowOf(screen).clickMenuItem(R.id.captions);
        // recreate destroys and rebuilds the activity; the asserts show both the page position and
        // the captions flag are restored.
        screen = controller.recreate().get();
        assertEquals(2, screen.pager.getCurrentItem());
        assertEquals(View.VISIBLE, page(screen, 2).findViewById(R.id.captionPanel).getVisibility());
        assertEquals(View.VISIBLE, page(screen, 1).findViewById(R.id.captionPanel).getVisibility());
        // Jumping to page 5 without smooth scrolling builds new pages; idling lets the pager
        // create them, and a freshly built page must show captions too.
        screen.pager.setCurrentItem(5, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, page(screen, 5).findViewById(R.id.captionPanel).getVisibility());
    }

    private static View page(Gallery117789_Content screen, int position) {
        // Only positions the pager has already built can be read this way.
        return screen.pagerAdapter.fragmentRefs.get(position).get().getView();
    }
}
