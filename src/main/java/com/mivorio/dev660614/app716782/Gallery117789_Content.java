/*
 * Shows a swipeable full-screen pager of bundled photo assets, listed by file name in a string
 * array resource, and lets the user share the current photo or set it as the wallpaper. onCreate
 * connects a PhotoPagerAdapter to the PhotoViewPager, restores the caption flag and an optional
 * start index, and registers a receiver for wallpaper-change broadcasts. Setting a wallpaper goes
 * through checkStoragePermission and then setPhotoAsWallpaper, which copies the asset to public
 * Pictures storage, finds or adds its media store entry and offers an attach-data chooser, with
 * WallpaperManager as the fallback. The captionsVisible flag is shared by the pager callbacks, new
 * fragments and the captions menu item, and survives recreation.
 */
package com.mivorio.dev660614.app716782;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery117789_Content extends MivorioActivity implements ViewPager.OnPageChangeListener {
    /**
     * Static, so every instance of this activity shares one settings object; only shouldShowAds
     * reads it.
     */
    private static MivorioActivity.AdSettings adSettings = new MivorioActivity.AdSettings();
    PhotoPagerAdapter pagerAdapter;
    PhotoViewPager pager;
    private int permissionRequestCode;
    int pendingIndex = -1;
    private boolean restorePosition = true;
    /**
     * Fixed once per instance at construction; it gates the context menu item, the options menu
     * item and setPhotoAsWallpaper.
     */
    private boolean wallpaperEnabled = !AdPolicy.isRestricted();
    private boolean shareEnabled = true;
    private boolean captionsEnabledByDefault = false;
    private final BroadcastReceiver wallpaperChangedReceiver = new WallpaperChangedReceiver();
    /**
     * Set to true just before a direct WallpaperManager.setStream call and cleared on IOException,
     * so WallpaperChangedReceiver shows its success toast only after that path, not after the
     * chooser path.
     */
    private boolean wallpaperPending = false;
    /**
     * This starting value is replaced in onCreate, from the saved bundle or from
     * captionsEnabledByDefault.
     */
    private boolean captionsVisible = captionsEnabledByDefault;
    /**
     * Created in onCreate before the adapter is set, so every fragment built by getItem receives
     * the same loader.
     */
    private AssetImageLoader imageLoader = null;

    private Uri exportPhotoToStorage(int indexPosition, boolean addCounterToFilename) {
        Uri destUri = null;
        File file = null;
        Uri assetUri;
        String filePath = getPhotoAssetPath(indexPosition);
        if (filePath != "") {
            assetUri = Uri.parse(filePath);
            if (assetUri != null) {
                String fileName = assetUri.getLastPathSegment();
                int lastDotIndex = fileName.lastIndexOf(".");
                // extension keeps the dot, for example ".png" for "a.png".
                String extension = fileName.substring(lastDotIndex);
                String baseName = fileName;
                if (addCounterToFilename) {
                    if (fileName != null && !"".equals(fileName)) {
                        lastDotIndex = fileName.lastIndexOf(".");
                        extension = fileName.substring(lastDotIndex);
                        baseName = "wallpaper";
                    } else {
                        baseName = "wallpaper";
                        extension = ".jpg";
                    }
                } else if (fileName == null || "".equals(fileName)) {
                    baseName = "image";
                    extension = ".jpg";
                }
                // Create destination directory for photo
                File destDir;
                // FROYO and later ask the platform for the public Pictures directory; older
                // versions build the same path from the external storage root. Both end in the
                // same subfolder.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    destDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                            File.separator + "Black Goku Wallpaper HD");
                } else {
                    destDir = new File(Environment.getExternalStorageDirectory()
                            + File.separator + "Pictures"
                            + File.separator + "Black Goku Wallpaper HD");
                }
                // The result of mkdirs is not checked; if the folder is missing, opening the
                // FileOutputStream throws an IOException, which the catch below handles.
                if (!destDir.exists()) {
                    destDir.mkdirs();
                }
                String destFilePath = destDir.getAbsolutePath();
                String photoFilePath = null;
                if (destFilePath != null) {
                    photoFilePath = buildUniqueFileUrl(destFilePath, baseName, extension);
                }
                if (photoFilePath != null) {
                    destUri = Uri.parse(photoFilePath);
                    if (destUri != null) {
                        file = new File(destUri.getPath());
                    }
                }
                if (file != null) {
                    try {
                        // Create an output stream to copy the photo asset to the file
                        copyAssetToFile(getResources().getAssets().openFd(filePath), file);
                        // Allow the photo to be browsed for in the OS and apps
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, destUri));
                    } catch (IOException e) {
                        e.printStackTrace();
                        // No partial file is left, so the caller finds no file to offer.
                        file.delete();
                        // destUri is still returned after a failure, so callers must check that
                        // the file exists rather than rely on a null result.
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
        return destUri;
    }

    private static String buildUniqueFileUrl(String destDir, String baseName, String extension) {
        File checkFile = null;
        String fileName = baseName + extension;
        int counter = 0;
        checkFile = new File(destDir, fileName);
        while (checkFile.exists()) {
            counter++;
            fileName = baseName + counter + extension;
            checkFile = new File(destDir, fileName);
        }
        return "file://" + destDir + File.separator + fileName;
    }

    /**
     * Indexes outside 0..count-1 are ignored, which covers position + 1 on the last page.
     * instantiateItem returns the adapter's existing fragment or builds one via getItem, and in
     * both cases records it in fragmentRefs.
     */
    private void updateFragmentCaptions(int index, boolean captionsVisible, boolean allowAnimations) {
        int photoCount = pagerAdapter.getCount();
        if (index >= 0 && index < photoCount) {
            PhotoViewerFragment photoFragment = (PhotoViewerFragment)pagerAdapter.instantiateItem(pager, index);
            if (photoFragment != null) {
                photoFragment.setCaptionsVisible(captionsVisible, allowAnimations);
            }
        }
    }

    /**
     * Copies in 8 KB chunks until read returns -1. The input stream is closed before the output
     * stream. An IOException thrown while closing is rethrown from finally and replaces any
     * earlier exception; the caller then deletes the partial file.
     */
    private static void copyAssetToFile(AssetFileDescriptor assetFileDescriptor, File destFile) throws IOException {
        BufferedInputStream inputStream = null;
        BufferedOutputStream outputStream = null;
        try {
            byte[] buffer = new byte[8192];
            inputStream = new BufferedInputStream(assetFileDescriptor.createInputStream());
            outputStream = new BufferedOutputStream(new FileOutputStream(destFile));
            int count;
            while ((count = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, count);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (inputStream != null) inputStream.close();
                if (outputStream != null) outputStream.close();
            } catch (IOException e1) {
                e1.printStackTrace();
                throw(e1);
            }
        }
    }

    private Intent createShareIntent(int indexPosition) {
        Intent shareIntent = null;
        if (shareEnabled) {
            if (shareEnabled) {
                shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/jpeg");
                Uri shareUri = null;
                String selectedFile = getPhotoAssetPath(indexPosition);
                if (selectedFile != "") {
                    shareUri = Uri.parse("content://com.mivorio.dev660614.app716782.provider.FileAssetProvider/" + selectedFile);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, shareUri);
                } else {
                    shareIntent = null;
                }
            }
            if (shareIntent != null) {
                shareIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
            }
        }
        return shareIntent;
    }

    /**
     * Returns "" for an index outside the resource array or for a blank entry; otherwise it
     * returns the fixed asset folder followed by the entry. Example: if entry 0 is "a.jpg", index
     * 0 gives "Gallery117789/gallery_716782_660614_117789/a.jpg".
     */
    private String getPhotoAssetPath(int indexPosition) {
        String filePath = "";
        // Load the lists of files, titles, etc.
        String[] fileAssets = getResources().getStringArray(R.array.Gallery117789_photo_files);
        // Get the selected file name
        if (indexPosition >= 0 && indexPosition < fileAssets.length) {
            if (fileAssets[indexPosition] != "") {
                filePath = "Gallery117789/gallery_716782_660614_117789/" + fileAssets[indexPosition];
            }
        }
        return filePath;
    }

    /**
     * Has two routes. On GINGERBREAD and later, or when WallpaperCompat supports a chooser, it
     * exports the photo, looks up or adds its media store row and launches an ACTION_ATTACH_DATA
     * chooser. If no activity handles that, it uses WallpaperCompat's alternative or sets the
     * asset stream directly. On other devices it sets the asset stream directly.
     */
    private void setPhotoAsWallpaper(int indexPosition) {
        if (wallpaperEnabled) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperCompat.supportsChooser()) {
                if (wallpaperEnabled) {
                    // Get the filename of the asset for the selected photo
                    String selectedAssetPath = getPhotoAssetPath(indexPosition);
                    if (selectedAssetPath != "") {
                        // Create the file for the wallpaper
                        Uri destUri = exportPhotoToStorage(indexPosition, wallpaperEnabled);
                        File file = new File(destUri.getPath());
                        String destFilePath = file.getAbsolutePath();

                        // Use the filename to find the content provider URI for the file
                        Uri contentUri = null;
                        ContentResolver cr = getContentResolver();
                        String[] projection = new String[] { MediaStore.Images.Media._ID };
                        String selection = MediaStore.Images.Media.DATA + "=? ";
                        String[] selectionArgs = new String[] { destFilePath };
                        Cursor c = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs, null);
                        if (c != null && c.moveToFirst()) {
                            int cId = c.getInt(c.getColumnIndex(MediaStore.Images.Media._ID));
                            contentUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(cId));
                        } else if (file.exists()) {
                            // Register the file with the media store
                            ContentValues values = new ContentValues();
                            values.put(MediaStore.Images.Media.DATA, destFilePath);
                            contentUri = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        }
                        // The cursor is closed after both branches, because the else-if branch
                        // does not use it.
                        if (c != null) c.close();

                        if (contentUri != null) {
                            Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                            intent.setDataAndType(contentUri, "image/*");
                            intent.putExtra("mimeType", "image/*");
                            String chooserMsg = getString(R.string.set_as_chooser_title);
                            Intent chooseIntent = Intent.createChooser(intent, chooserMsg);
                            // Required because the chooser is started with this flag from the
                            // activity's context.
                            chooseIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                            try {
                                startActivity(chooseIntent);
                            } catch (ActivityNotFoundException e) {
                                if (WallpaperCompat.hasAlternative()) {
                                    WallpaperCompat.launchAlternative(this);
                                } else {
                                    // Set asset stream as wallpaper directly
                                    try {
                                        if (selectedAssetPath != "") {
                                            try {
                                                // Set before setStream because the
                                                // ACTION_WALLPAPER_CHANGED broadcast can arrive as
                                                // soon as the wallpaper changes, and the receiver
                                                // checks this flag.
                                                wallpaperPending = true;
                                                // The try-with-resources block closes the asset
                                                // stream even when setStream throws.
                                                try (InputStream fileStream = getResources().getAssets().open(selectedAssetPath)) {
                                                    WallpaperManager.getInstance(this).setStream(fileStream);
                                                }
                                            } catch (IOException e2) {
                                                wallpaperPending = false;
                                                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                            }
                                        }
                                    } catch (NullPointerException ex) {
                                        // Ignored
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                // Set asset stream as wallpaper directly
                String selectedAssetPath = getPhotoAssetPath(indexPosition);
                if (selectedAssetPath != "") {
                    try {
                        wallpaperPending = true;
                        try (InputStream fileStream = getResources().getAssets().open(selectedAssetPath)) {
                            WallpaperManager.getInstance(this).setStream(fileStream);
                        }
                    } catch (IOException e2) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    /**
     * Request code 2 must match the case in onRequestPermissionsResult. If the permission is
     * already granted, the current page is set as the wallpaper at once. Otherwise the wallpaper
     * is set later from the permission callback, after an optional rationale dialog.
     */
    private void checkStoragePermission() {
        permissionRequestCode = 2;
        int permissionCheck = ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                String message = getString(R.string.file_save_permission_request);
                // Explain to the user why we need to write to storage
                DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
                    public final void onClick(DialogInterface dialog, int whichButton) {
                        switch (whichButton) {
                            case DialogInterface.BUTTON_POSITIVE:
                                ActivityCompat.requestPermissions(Gallery117789_Content.this,
                                        new String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE },
                                        permissionRequestCode);
                                break;
                            case DialogInterface.BUTTON_NEGATIVE:
                                break;
                            default:
                        }
                    }
                };
                new AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, onClickListener).setNegativeButton(android.R.string.cancel, onClickListener).create().show();
            } else {
                // Request the permission immediately
                ActivityCompat.requestPermissions(this,
                        new String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE },
                        permissionRequestCode);
            }
        } else {
            // Do the wallpaper as this permission is already granted
            setPhotoAsWallpaper(this.pager.getCurrentItem());
        }
    }

    @Override
    public void onPageScrollStateChanged(final int state) {
        // Do nothing
    }

    /**
     * Updates both the page being left and its right neighbour without animation, so a page
     * dragged into view already matches captionsVisible.
     */
    @Override
    public final void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
        updateFragmentCaptions(position, captionsVisible, false);
        updateFragmentCaptions(position + 1, captionsVisible, false);
    }

    /**
     * Removing the listener here means that after the first page selection neither onPageScrolled
     * nor onPageSelected runs again. Later pages then get their caption state from getItem and
     * from the captions menu loop.
     */
    @Override
    public void onPageSelected(final int position) {
        // Dereference the pager's page change listener just in case
        this.pager.setOnPageChangeListener(null);
        updateFragmentCaptions(position, captionsVisible, false);
    }

    /**
     * Uses the same "CaptionState" key as onSaveInstanceState and defaults to true when the key is
     * absent.
     */
    @Override
    protected void onRestoreInstanceState(final Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Case 2 is consumed without calling super. An empty grantResults array, as when the request
     * is cancelled, leaves the wallpaper unset.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 2: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Do the wallpaper as this permission is now granted
                    setPhotoAsWallpaper(this.pager.getCurrentItem());
                }
                return;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * The page count is the length of the photo file array. fragmentRefs maps positions to weak
     * references of live fragments, so the captions menu can reach pages without keeping them
     * alive.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<Integer, WeakReference<Fragment>>();

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public final int getCount() {
            Resources resources = getResources();
            String[] photoFiles = resources.getStringArray(R.array.Gallery117789_photo_files);
            return photoFiles.length;
        }

        @Override
        public final Fragment getItem(int i) {
            PhotoViewerFragment fragment = null;
            Resources resources = getResources();
            if (resources != null) {
                String[] photoFiles = resources.getStringArray(R.array.Gallery117789_photo_files);
                String[] photoTitles = resources.getStringArray(R.array.Gallery117789_photo_titles);
                String[] photoCaptions = resources.getStringArray(R.array.Gallery117789_photo_captions);
                if (photoFiles != null && photoTitles != null && photoCaptions != null) {
                    // Passes the current captionsVisible so a newly created page opens in the
                    // current caption state.
                    fragment = PhotoViewerFragment.newInstance("Gallery117789/gallery_716782_660614_117789/" + photoFiles[i],
                            photoTitles[i], photoCaptions[i], captionsVisible, imageLoader);
                }
            }
            return fragment;
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            Object obj = super.instantiateItem(container, position);
            if (obj != null) {
                PhotoViewerFragment f = (PhotoViewerFragment)obj;
                WeakReference<Fragment> fragmentRef = fragmentRefs.get(position);
                if (fragmentRef != null) {
                    // Clears the old reference before replacing it, so each position holds at most
                    // one live entry.
                    fragmentRef.clear();
                }
                fragmentRefs.put(position, new WeakReference<Fragment>(f));
            }
            return obj;
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            // The map entry stays but its reference is cleared, so get() returns null and the
            // captions loop skips that position.
            super.destroyItem(container, position, object);
            WeakReference<Fragment> fragmentRef = fragmentRefs.get(position);
            if (fragmentRef != null) {
                fragmentRef.clear();
            }
        }
    }

    /**
     * Registered in onCreate and unregistered in onDestroy; it toasts only while wallpaperPending
     * is set, then clears the flag so a later unrelated change shows nothing.
     */
    private final class WallpaperChangedReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    /**
     * Items are told apart by group id (1 for wallpaper, 3 for share), because both use item id 0;
     * onContextItemSelected switches on the group.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.setHeaderTitle(R.string.photo_context_menu_title);
        if (wallpaperEnabled) {
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }
        if (shareEnabled) {
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem menuItem) {
        boolean result = false;
        int currentItem = pager.getCurrentItem();
        if (currentItem != -1) {
            // Group 2 is consumed without any action, and unknown groups go to super.
            switch (menuItem.getGroupId()) {
                case 1:
                    if (wallpaperEnabled) {
                        // Goes through the permission check, which sets the pager's current item
                        // as the wallpaper, not the item the menu was opened on.
                        checkStoragePermission();
                    }
                    result = true;
                    break;
                case 2:
                    result = true;
                    break;
                case 3:
                    if (shareEnabled) {
                        Intent shareIntent = createShareIntent(currentItem);
                        if (shareIntent != null) {
                            startActivity(shareIntent);
                        }
                    }
                    result = true;
                    break;
                default:
                    result = super.onContextItemSelected(menuItem);
                    break;
            }
        } else {
            result = super.onContextItemSelected(menuItem);
        }
        return result;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        boolean result = true;
        switch (itemId) {
            case R.id.share:
                    startActivity(createShareIntent(pager.getCurrentItem()));
                break;
            // Toggles the flag, animates the change on the current page, then applies it without
            // animation to every other page still reachable through fragmentRefs.
            case R.id.captions:
                captionsVisible = !captionsVisible;
                int currentItem = pager.getCurrentItem();
                updateFragmentCaptions(currentItem, captionsVisible, true);
                for (int i = 0; i < pagerAdapter.getCount(); i++) {
                    WeakReference<Fragment> fragmentRef = pagerAdapter.fragmentRefs.get(i);
                    // The reference may be missing or already cleared; in both cases photoFragment
                    // is null and the page is skipped.
                    PhotoViewerFragment photoFragment = (PhotoViewerFragment) ((fragmentRef != null) ? fragmentRef.get() : null);
                    if ((i != currentItem) && (photoFragment != null)) {
                        photoFragment.setCaptionsVisible(captionsVisible, false);
                    }
                }
                break;
            case R.id.set_as_wallpaper:
                checkStoragePermission();
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.photo_viewer_options_menu, menu);
        if (menu != null) {
            if (!captionsEnabledByDefault) {
                menu.removeItem(R.id.captions);
            }
            if (!wallpaperEnabled) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }
        if (shareEnabled) {
            MenuItem shareMenuItem = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);
            if (shareMenuItem != null) {
                shareMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                if (shareMenuItem != null) {
                    shareMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                    shareMenuItem.setIcon(R.drawable.ic_share_black_24dp);
                }
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected boolean shouldShowAds() {
        return adSettings.isEnabled(this, "none");
    }

    @Override
    protected boolean isRootActivity() {
        return false;
    }

    @Override
    protected String getActivityType() {
        return "Photo";
    }

    @Override
    protected String getActivityTitle() {
        return getString(R.string.Gallery117789_activity_title);
    }

    @Override
    public String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    /**
     * Maps the two unpinned detail styles to their pinned versions; any other style is returned
     * unchanged.
     */
    @Override
    protected int getThemeStyle() {
        int returnValue = super.getThemeStyle();
        if (returnValue == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            returnValue = R.style.DetailOverrides_PinnedWithBackgroundImage;
        } else if (returnValue == R.style.DetailOverrides_UnpinnedNoImage) {
            returnValue = R.style.DetailOverrides_PinnedNoImage;
        }
        return returnValue;
    }

    @Override
    protected void setContentLayout() {
        setContentView(R.layout.photo_main);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupActionBar();

        // A recreated activity restores the saved flag, defaulting to true; a fresh start uses
        // captionsEnabledByDefault.
        if (savedInstanceState != null) {
            captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        } else {
            captionsVisible = captionsEnabledByDefault;
        }

        // Must come before the adapter is created, because getItem hands this loader to every
        // fragment.
        imageLoader = AssetImageLoader.create(this);

        // Apply new layout and bind behaviour to UI elements
        IntentFilter wallpaperChangedIntentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperChangedReceiver, wallpaperChangedIntentFilter);

        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
        pager = (PhotoViewPager)findViewById(R.id.pager);
        // Converts 16 dp to pixels; for example, at density 2.0 the margin is 32 px.
        pager.setPageMargin((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                getResources().getDisplayMetrics()));
        pager.setAdapter(pagerAdapter);
        // Set after the adapter, so the listener only sees pages that the adapter knows about.
        pager.setOnPageChangeListener(this);

        if (restorePosition) {
            Intent intent = getIntent();
            int savedPosition = -1;
            if (intent != null) {
                Bundle extras = intent.getExtras();
                if (extras != null) {
                    // -1 means no start index was passed, and the pager then stays on page 0. A
                    // valid index is shown without a smooth scroll.
                    savedPosition = extras.getInt("index_position", -1);
                }
            }
            if (savedPosition != -1) {
                pager.setCurrentItem(savedPosition, false);
            }
        }

        LinearLayout layoutContentAd = (LinearLayout)findViewById(R.id.contentAdLayout);
        AdBanner.show(this, layoutContentAd, BannerAds.Placement.CONTENT);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(wallpaperChangedReceiver);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            // Read back by onCreate and onRestoreInstanceState under the same key.
            outState.putBoolean("CaptionState", captionsVisible);
        }
    }
}
