/*
 * Tests sharing a photo and setting it as wallpaper, from the index grid (Gallery117789) and from
 * the photo screen. Each test gets a freshly set-up index activity and a MediaRows provider
 * registered under the media store authority in place of Robolectric's own. Menu items are reached
 * through longPress, which builds the real context menu for a view and picks an item by group id:
 * the tests use group 3 for sharing and group 1 for wallpaper. A share is checked as a chooser
 * around ACTION_SEND whose stream is a provider URI; a wallpaper is checked as a chooser around
 * ACTION_ATTACH_DATA aimed at a media-store row id.
 */
package com.mivorio.dev660614.app716782;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;

import com.android.internal.view.menu.ContextMenuBuilder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareAndWallpaperTest {
    /**
     * Asset folder holding the photos; a shared URI is PROVIDER, then this folder, then the file
     * name.
     */
    private static final String FOLDER = "Gallery117789/gallery_716782_660614_117789/";
    private static final String PROVIDER = "content://com.mivorio.dev660614.app716782.provider.FileAssetProvider/";
    private static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    private final Application app = RuntimeEnvironment.getApplication();
    private final Gallery117789 index = Robolectric.buildActivity(Gallery117789.class).setup().get();
    /**
     * Registering under MediaStore.AUTHORITY routes the app's media-store inserts and queries to
     * MediaRows, so the test can read and seed its ids.
     */
    private final MediaRows media = Robolectric.setupContentProvider(MediaRows.class, MediaStore.AUTHORITY);

    /** The media store: Robolectric's refuses the _data column that the app inserts (legacy storage). */
    public static final class MediaRows extends ContentProvider {
        /**
         * Maps the absolute file path stored in the DATA column to the row id handed out for it.
         */
        final Map<String, Long> ids = new HashMap<>();

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor rows = new MatrixCursor(projection);
            // Only a selection equal to the DATA column followed by "=? ", trailing space
            // included, can find a row; any other query yields an empty cursor with the asked
            // columns. The added row holds just the id, so it needs a projection of exactly one
            // column.
            if (selection.equals(MediaStore.Images.Media.DATA + "=? ") && ids.containsKey(args[0])) {
                rows.addRow(new Object[] {ids.get(args[0])});
            }
            return rows;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Ids come from the map's size: the first insert into an empty map gets 1. Paths a
            // test seeds itself, such as one with id 7, also count toward the size, and inserting
            // an existing path overwrites its id.
            long id = ids.size() + 1;
            ids.put(values.getAsString(MediaStore.Images.Media.DATA), id);
            return ContentUris.withAppendedId(uri, id);
        }
    }

    @Test
    public void sharesFromTheIndexThroughTheProvider() throws Exception {
        // Tile positions start at 0 while the file names start at 1, so tile 1 shares photo_2.jpg.
        assertTrue(index.onContextItemSelected(longPress(index, tile(1), 3)));
        Uri stream = sharedStream(index, "photo_2.jpg");
        // The bytes read back through the provider must equal the asset's bytes exactly.
        assertArrayEquals(bytes(app.getAssets().open(FOLDER + "photo_2.jpg")), bytes(app.getContentResolver().openInputStream(stream)));
        assertEquals("image/jpeg", app.getContentResolver().getType(stream));
        // A name absent from the assets must throw FileNotFoundException; fail is reached only if
        // the open succeeds.
        try {
            app.getContentResolver().openInputStream(Uri.parse(PROVIDER + FOLDER + "missing.jpg"));
            fail();
        } catch (FileNotFoundException expected) {
        }
    }

    @Test
    public void sharesThePhotoScreensCurrentPage() {
        // index_position 4 opens photo_5.jpg.
        Gallery117789_Content photo = Robolectric.buildActivity(Gallery117789_Content.class,
                new Intent(app, Gallery117789_Content.class).putExtra("index_position", 4)).setup().get();
        assertTrue(shadowOf(photo).clickMenuItem(R.id.share));
        sharedStream(photo, "photo_5.jpg");
        View page = photo.pagerAdapter.fragmentRefs.get(4).get().getView();
        // A long press on the current page's photo shares the same file as the menu item.
        assertTrue(photo.onContextItemSelected(longPress(photo, page.findViewById(R.id.photo), 3)));
        sharedStream(photo, "photo_5.jpg");
    }

    @Test
    public void grantedWallpaperCopiesThePhotoAndOffersItThroughTheMediaStore() throws Exception {
        // With the permission already held, the wallpaper action runs straight through without
        // asking.
        shadowOf(app).grantPermissions(WRITE);
        index.onContextItemSelected(longPress(index, tile(1), 1));
        // The copy goes into a named folder under the public Pictures directory, the first one as
        // wallpaper.jpg.
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Black Goku Wallpaper HD");
        File copy = new File(folder, "wallpaper.jpg");
        assertArrayEquals(bytes(app.getAssets().open(FOLDER + "photo_2.jpg")), bytes(new FileInputStream(copy)));
        // The copy's path got id 1, the first insert into this test's fresh MediaRows.
        assertEquals(Long.valueOf(1), media.ids.get(copy.getAbsolutePath()));
        assertAttachChooser(index, 1);

        // A file the media store already lists keeps its row
        File second = new File(folder, "wallpaper1.jpg");
        // Seeding the next file's path with id 7 makes the query find a row, so no insert happens:
        // the map stays at 2 entries and the chooser points at id 7. The name wallpaper1.jpg is
        // used because wallpaper.jpg already exists.
        media.ids.put(second.getAbsolutePath(), 7L);
        Gallery117789_Content photo = Robolectric.buildActivity(Gallery117789_Content.class,
                new Intent(app, Gallery117789_Content.class).putExtra("index_position", 0)).setup().get();
        assertTrue(shadowOf(photo).clickMenuItem(R.id.set_as_wallpaper));
        // index_position 0 opens photo_1.jpg.
        assertArrayEquals(bytes(app.getAssets().open(FOLDER + "photo_1.jpg")), bytes(new FileInputStream(second)));
        assertEquals(2, media.ids.size());
        assertAttachChooser(photo, 7);
    }

    @Test
    public void permissionIsRequestedAndOnlyAGrantGoesOn() {
        index.onContextItemSelected(longPress(index, tile(1), 1));
        // Without a grant, the wallpaper item requests WRITE_EXTERNAL_STORAGE with request code 2,
        // and Robolectric records both the request and the permission activity it starts.
        assertEquals(2, shadowOf(index).getLastRequestedPermission().requestCode);
        assertArrayEquals(new String[] {WRITE}, shadowOf(index).getLastRequestedPermission().requestedPermissions);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(index).getNextStartedActivity().getAction());

        // A denial and an empty result, as a cancelled request returns, must both leave the flow
        // stopped, so no activity is started.
        index.onRequestPermissionsResult(2, new String[] {WRITE}, new int[] {PackageManager.PERMISSION_DENIED});
        index.onRequestPermissionsResult(2, new String[0], new int[0]);
        assertNull(shadowOf(index).getNextStartedActivity());

        // The grant is set on the app before the result is delivered, so a check of the permission
        // after the result also sees it held.
        shadowOf(app).grantPermissions(WRITE);
        index.onRequestPermissionsResult(2, new String[] {WRITE}, new int[] {PackageManager.PERMISSION_GRANTED});
        // Only a granted result resumes the flow, ending at the attach chooser for row 1.
        assertAttachChooser(index, 1);
    }

    @Test
    public void rationaleDialogRequestsOnlyFromItsPositiveButton() {
        // Forcing the rationale flag makes both screens show a dialog before any request.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE, true);
        Gallery117789_Content photo = Robolectric.buildActivity(Gallery117789_Content.class).setup().get();
        // The same steps run on both screens, through tile 0 on the index and page 0's photo on
        // the photo screen.
        for (Activity screen : new Activity[] {index, photo}) {
            MenuItem wallpaper = screen == index ? longPress(index, tile(0), 1) : longPress(photo,
                    photo.pagerAdapter.fragmentRefs.get(0).get().getView().findViewById(R.id.photo), 1);
            screen.onContextItemSelected(wallpaper);
            android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            // Idling runs work posted by the button click before the request is checked.
            shadowOf(android.os.Looper.getMainLooper()).idle();
            // The negative button must dismiss without requesting anything.
            assertNull(shadowOf(screen).getLastRequestedPermission());

            screen.onContextItemSelected(wallpaper);
            dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(android.os.Looper.getMainLooper()).idle();
            // Only the positive button requests the permission, with code 2.
            assertEquals(2, shadowOf(screen).getLastRequestedPermission().requestCode);
        }
    }

    @Test
    public void withoutAChooserTheStreamIsSetAndTheChangeToastedOnce() throws Exception {
        shadowOf(app).grantPermissions(WRITE);
        // checkActivities(true) makes Robolectric treat unresolvable intents as having no target,
        // so no attach chooser can be started; the wallpaper is then set directly, as the bitmap
        // width of 480 shows.
        shadowOf(app).checkActivities(true);
        index.onContextItemSelected(longPress(index, tile(2), 1));
        Gallery117789_Content photo = Robolectric.buildActivity(Gallery117789_Content.class).setup().get();
        assertTrue(shadowOf(photo).clickMenuItem(R.id.set_as_wallpaper));
        assertEquals(480, shadowOf(android.app.WallpaperManager.getInstance(app)).getBitmap(android.app.WallpaperManager.FLAG_SYSTEM).getWidth());
        // No toast yet: the message waits for the change broadcast.
        assertEquals(0, ShadowToast.shownToastCount());

        // Each screen that set the stream tells of the change once
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        // Sending the broadcast twice checks the once: two screens set the stream, so the count
        // must stay at 2, not 4.
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("Wallpaper set", ShadowToast.getTextOfLatestToast());
    }

    /**
     * The holder exists only for positions the grid has laid out, so only on-screen tiles can be
     * pressed.
     */
    private View tile(int position) {
        RecyclerView grid = index.findViewById(R.id.recycler);
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The item of the given group in the menu that a long press on the view builds. */
    private static MenuItem longPress(Activity activity, View view, int group) {
        // ContextMenuBuilder is the framework's internal menu; createContextMenu fills it through
        // the view's and activity's callbacks, as a long press would.
        ContextMenuBuilder menu = new ContextMenuBuilder(activity);
        view.createContextMenu(menu);
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getGroupId() == group) {
                return menu.getItem(i);
            }
        }
        throw new AssertionError("no item in group " + group);
    }

    private static Uri sharedStream(Activity activity, String photo) {
        // getNextStartedActivity takes the oldest unread started intent off Robolectric's queue,
        // so successive calls check successive starts in order.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share using", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // For example, tile 1 on the index must give PROVIDER + FOLDER + "photo_2.jpg".
        assertEquals(PROVIDER + FOLDER + photo, stream.toString());
        return stream;
    }

    /**
     * The attach intent must carry the media store's image URI with the row id appended, such as
     * EXTERNAL_CONTENT_URI followed by /7.
     */
    private static void assertAttachChooser(Activity activity, long mediaId) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals("image/*", attach.getType());
        assertEquals(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, mediaId), attach.getData());
    }

    /**
     * Copies the whole stream in 4096-byte chunks until read returns -1, then closes the stream.
     */
    private static byte[] bytes(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }
}
