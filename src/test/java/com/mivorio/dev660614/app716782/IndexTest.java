/*
 * Robolectric tests of the index screen Gallery117789 and the photo screen Gallery117789_Content:
 * the grid's columns and tiles, opening a photo, the About dialog, Up from each screen, and the
 * analytics events over one session.
 */
package com.mivorio.dev660614.app716782;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.flurry.android.a;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class IndexTest {
    private final ActivityController<Gallery117789> controller = Robolectric.buildActivity(Gallery117789.class);

    @Before
    public void endAnySession() {
        // Each test starts with a.sent cleared, so event indexes count from that test's own
        // screens.
        a.b();
        a.sent.clear();
    }

    @Test
    public void showsOneSquareTilePerThumbnailInTheComputedColumns() throws Exception {
        final RecyclerView grid = controller.setup().get().findViewById(R.id.recycler);
        // A 320 x 470 display: min(106, 156) = 106, 320 / 106 rounds up to 4 columns of 80
        assertEquals(4, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // Six children, one per thumbnail, all laid out at once.
        assertEquals(6, grid.getChildCount());
        // Waits until every tile has a drawable before checking sizes and tags.
        Idle.until(() -> {
            for (int i = 0; i < grid.getChildCount(); i++) {
                if (thumbnail(grid, i).getDrawable() == null) return false;
            }
            return true;
        });
        ImageView tile = thumbnail(grid, 5);
        // Each tile is a square at the column width of 80.
        assertEquals(80, tile.getLayoutParams().width);
        assertEquals(80, tile.getLayoutParams().height);
        assertNull(tile.getTag());
        // The index shows no ad container.
        assertEquals(View.GONE, controller.get().findViewById(R.id.contentAdLayout).getVisibility());
        assertEquals("Photos", controller.get().getSupportActionBar().getTitle());
    }

    @Test
    public void tappingATileOpensThePhotoScreenAtIt() {
        RecyclerView grid = controller.setup().get().findViewById(R.id.recycler);
        // Tapping the third tile starts the photo screen with index_position 2, the tile's adapter
        // position.
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent started = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(Gallery117789_Content.class.getName(), started.getComponent().getClassName());
        assertEquals(2, started.getIntExtra("index_position", -1));
    }

    @Test
    public void upClosesTheIndexAndAboutShowsTheVersion() {
        Gallery117789 index = controller.setup().get();
        assertTrue(shadowOf(index).clickMenuItem(R.id.about));
        Dialog about = ShadowDialog.getLatestDialog();
        assertTrue(about.isShowing());
        // The dialog's message carries the app's version.
        assertEquals("Version 1.0", ((TextView) about.findViewById(android.R.id.message)).getText().toString());

        // The index is the first screen, so Up finishes it without starting another.
        assertTrue(shadowOf(index).clickMenuItem(android.R.id.home));
        assertTrue(index.isFinishing());
        assertNull(shadowOf(index).getNextStartedActivity());
    }

    @Test
    public void upOnThePhotoScreenReturnsToTheIndexInstance() {
        Gallery117789_Content photo = Robolectric.buildActivity(Gallery117789_Content.class).setup().get();
        assertTrue(shadowOf(photo).clickMenuItem(android.R.id.home));
        Intent up = shadowOf(photo).getNextStartedActivity();
        assertEquals(Gallery117789.class.getName(), up.getComponent().getClassName());
        // Up starts the index with exactly CLEAR_TOP and SINGLE_TOP, returning to the existing
        // instance instead of stacking a new one, and closes the photo screen.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, up.getFlags());
        assertTrue(photo.isFinishing());
    }

    @Test
    public void analyticsSessionAndPageViews() {
        String pkg = "package_name=com.mivorio.dev660614.app716782";
        // Two screens are created, yet only one session_start is recorded, because
        // MivorioActivity.onCreate starts a session only while none is enabled.
        controller.setup();
        Robolectric.buildActivity(Gallery117789_Content.class).setup();
        // In order: session start, the listener's two-string package_name call, its app_launch
        // map, then one page_view for each resumed screen with its activity type.
        assertEquals(a.sent.toString(), 5, a.sent.size());
        assertEquals("session_start", a.sent.get(0));
        assertEquals(pkg, a.sent.get(1));
        assertEquals("app_launch {" + pkg + "}", a.sent.get(2));
        assertEquals("page_view {activity_type=Photo Index, " + pkg + "}", a.sent.get(3));
        assertEquals("page_view {activity_type=Photo, " + pkg + "}", a.sent.get(4));

        // Finishing and destroying the first screen ends the session, which adds session_end as
        // the sixth event.
        controller.get().finish();
        controller.pause().stop().destroy();
        assertFalse(a.a());
        assertEquals("session_end", a.sent.get(5));
    }

    private static ImageView thumbnail(RecyclerView grid, int position) {
        return grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.thumbnail);
    }
}
