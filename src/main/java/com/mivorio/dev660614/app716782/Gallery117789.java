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
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Gallery117789 extends MivorioActivity {

	private static MivorioActivity.AdSettings adSettings = new MivorioActivity.AdSettings();

	protected RecyclerView.LayoutManager layoutManager;
	protected RecyclerView recyclerView;
	GalleryAdapter adapter;

    int appStyle = -1;
	private int pendingIndex = -1;

    // Save the photo index that the user selected so we can use it again if they want
    // to grant the WRITE_EXTERNAL_STORAGE permission later.
    private int selectedPhotoIndex;

    // Enable setting photos as wallpaper
    private boolean wallpaperEnabled = !AdPolicy.isRestricted();

    // Enable photo sharing
    private boolean shareEnabled = true;

    // Request codes for various permissions so we can handle the callback appropriately.
    int permissionRequestCode;

    // Set to true to let the wallpaper complete
    private boolean wallpaperPending = false;

    // Used to know when the wallpaper has been changed
	private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();

    // Values that we calculate to set the thumbnail size
    private int thumbnailSize = 0;
    private int columnCount = 0;

    // Layout type of either LinearLayoutManager (0) or GridLayoutManager (1)
    private int layoutType = 1;

    @Override
    protected final boolean isRootActivity() {
        return false;
    }

    @Override
    public final String[] getActivityClasses () {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final String getActivityTitle() {
	    return getString(R.string.Gallery117789_activity_title);
	}

	@Override
	protected final String getActivityType() {
        return "Photo Index";
    }

	@Override
	protected final boolean shouldShowAds() {
		return adSettings.isEnabled(this, "none");
	}

	@Override
	protected final void setContentLayout() {
		setContentView(R.layout.photo_index_main);
	}


	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

    /**
     * Called when a context menu option for the {@code item} is selected.
     *
     * @param item The context menu item that was selected.
     * @return Return true to consume the click here or return false to
     * indicate that the click should be handled elsewhere.
     */
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		boolean result = false;

			// The item id holds the position of the photo.
			int activityPosition = item.getItemId();

		    // The item id is the adapter position set in onCreateContextMenu. NO_POSITION occurs
		    // when the holder was not bound, so that case falls through to default handling.
		    if (activityPosition != RecyclerView.NO_POSITION) {
                // Group ids select the action and must match the groups passed to menu.add in
                // onCreateContextMenu. That method only adds groups 1 (wallpaper) and 3 (share).
                switch (item.getGroupId()) {
                    case 1:
                        // The request code set here must equal the case in
                        // onRequestPermissionsResult. The index is kept in a field because the
                        // grant arrives later, in that separate callback.
                        if(wallpaperEnabled == true) {
                            // Set the WRITE_EXTERNAL_STORAGE permission request code and check if we have the permission
                            permissionRequestCode = 2;

                            // Keep track of which photo we are setting as a wallpaper
                            selectedPhotoIndex = activityPosition;

                            // See if we have permission to writing external storage
                            if (ContextCompat.checkSelfPermission(this,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                    != PackageManager.PERMISSION_GRANTED) {

                                // Should we show an explanation?
                                if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                                    // Explain to the user why we need to write to external storage
                                    String message = getString(R.string.file_save_permission_request);
                                    DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            switch (which){
                                                case DialogInterface.BUTTON_POSITIVE:
                                                    // permissionRequestCode is read when the button is
                                                    // clicked, not when the dialog is built.
                                                    ActivityCompat.requestPermissions(Gallery117789.this,
                                                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                            permissionRequestCode);

                                                    break;

                                                case DialogInterface.BUTTON_NEGATIVE:
                                                    break;
                                            }
                                        }
                                    };

                                    AlertDialog.Builder builder = new AlertDialog.Builder(Gallery117789.this);
                                    // The same listener is attached to both buttons, and only the
                                    // positive button requests the permission.
                                    builder.setMessage(message)
                                            .setPositiveButton(android.R.string.ok, dialogClickListener)
                                            .setNegativeButton(android.R.string.cancel, dialogClickListener)
                                            .create().show();


                                    // After the user sees the explanation, try again to request the permission.
                                } else {
                                    // No explanation needed, so we can request the permission directly
                                    ActivityCompat.requestPermissions(Gallery117789.this,
                                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                            permissionRequestCode);
                                }
                            } else {
                                // We have permission so set the wallpaper
                                setAsWallpaper(selectedPhotoIndex);
                            }
                        }
                        // The click is consumed even when wallpaper is disabled or a permission
                        // request is still pending.
                        result = true;
                        break;

                    case 2:
                        result = true;
                        break;

		            case 3:
                        if(shareEnabled == true) {
                            // We don't have to check WRITE_EXTERNAL_STORAGE since we're just giving the data to the sharing activity.
                            Intent intent = null;

                            if (shareEnabled == true) {
                                // Share type
                                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                                sendIntent.setType("image/jpeg");

                                String assetPath = getAssetPath(activityPosition);
                                if (assetPath != "") {
                                    // The stream Uri is the content provider authority followed by
                                    // the asset path relative to the assets folder. The receiving
                                    // app reads the image through that provider, so no storage
                                    // permission is needed.
                                    sendIntent.putExtra(Intent.EXTRA_STREAM,
                                            Uri.parse("content://com.mivorio.dev660614.app716782.provider.FileAssetProvider/" + assetPath));

                                    // A chooser is built only when a path exists. Otherwise intent
                                    // stays null and nothing is started.
                                    intent = Intent.createChooser(sendIntent, getString(R.string.share_using));
                                }
                            }

                            if (intent != null) {
                                startActivity(intent);
                            }
                        }
                        result = true;
		                break;

                    default:
                        result = super.onContextItemSelected(item);
                        break;
		        }
            } else {
                // We did not active a new activity so allow default processing to continue
                result = super.onContextItemSelected(item);
		    }
		return result;
	}


	/**
	 * Called when the activity is first created.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Set up the receiver (used to know when the wallpaper has been changed)
		IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		// The registration lasts from onCreate to onDestroy, so the success toast can still appear
		// while this activity is paused. The unregister in onDestroy must stay paired with this
		// call, because unregistering a receiver that was never registered throws.
		registerReceiver(wallpaperReceiver, filter);

		// Determine the style index of this activity if it has not been set yet.
		if(appStyle == -1) {
			// The style index is computed only once; a value already set on this instance is kept.
			appStyle = ActivityHelper.getActivityIndex(this);
		}
		setupActionBar();

        // Create the ordered page view that really displays the data
        recyclerView = (RecyclerView)this.findViewById(R.id.recycler);
        if(recyclerView != null) {
            // Use device size to figure out dimensions of each tile.
            Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

            // Use the smaller of the width or 1/3 screen height so the image can fit
            // in portrait mode no matter what the aspect ratio.
            thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);

            // Determine the column count, rounding up if needed
            columnCount = display.getWidth() / thumbnailSize;
            // If the display width/thumbnail size has a remainder then we will add a column
            // to make the rows balanced and nice looking.
            if (columnCount < display.getWidth() / ((double)thumbnailSize)) {
                columnCount++;
            }
            // Worked example: a 1000x1600 display gives min(333, 533) = 333, so 1000 / 333 = 3
            // columns. Since 1000 / 333.0 is about 3.003, this becomes 4 columns and the final
            // size is 1000 / 4 = 250. Columns times size never exceed the width.
            thumbnailSize = display.getWidth() / columnCount;

            // The item count comes from a fixed resource array and tile sizes are fixed, so the
            // RecyclerView size never depends on its contents.
            recyclerView.setHasFixedSize(true);

            switch (layoutType) {
                case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;

                case 1:
                    layoutManager = new GridLayoutManager(this, columnCount);
                    break;

                default:
                    layoutManager = new LinearLayoutManager(this);
            }

            recyclerView.setLayoutManager(layoutManager);

            // Specify an adapter that loads bitmaps from assets
            adapter = new GalleryAdapter(this);

            // Add padding between photos if using grid
            if (layoutType == 1) {
                // Spacing is added only for the grid layout; the linear layout gets none.
                recyclerView.addItemDecoration(new SpacingItemDecoration(this));
            }
            recyclerView.setAdapter(adapter);
        }

		// If available, show an ad for this page
		LinearLayout theAd = (LinearLayout)findViewById(R.id.contentAdLayout);
		AdBanner.show(this, theAd);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Paired with registerReceiver in onCreate. Leaving this out leaks the receiver past the
		// activity's lifetime.
		unregisterReceiver(wallpaperReceiver);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}


	@Override
	protected void onPause() {
		super.onPause();
	}


    /**
     * Callback received when a permissions request has been completed.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[],
                                           int[] grantResults) {
        // If request is cancelled, the result arrays are empty.
        switch (requestCode) {
            case 2: {
                // setAsWallpaper only runs on an explicit grant. If the permission is denied or
                // the request is cancelled, the stored selectedPhotoIndex is left unused and
                // nothing happens.
                if (grantResults.length > 0
                        && grantResults[0]
                        == PackageManager.PERMISSION_GRANTED) {

                    // Permission was granted, so do the
                    // WRITE_EXTERNAL_STORAGE task
                    setAsWallpaper(selectedPhotoIndex);

                }
                return;
            }

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}


    /**
     * This class implements a custom adapter for the RecyclerView to be able to load assets efficiently.
     */
    public final class GalleryAdapter extends RecyclerView.Adapter {
        private AssetImageLoader imageLoader = null;
        private final LayoutInflater inflater;

        private Context context;
        // The list of thumbnail files shown in the index
        int photoArrayResId = R.array.Gallery117789_photo_index_files;
        Resources resources = getResources();
        /**
         * This initializer calls the activity's getResources, so the adapter can only be
         * constructed once the activity has a context, as it is in onCreate.
         */
        private String[] fileNames = resources.getStringArray(photoArrayResId);

        /**
         * Create the view management object.
         */
        public GalleryAdapter(Context ctx) {
            this.context = ctx;
            this.inflater = LayoutInflater.from(ctx);
            imageLoader = AssetImageLoader.create(ctx);
        }

        /**
         * This method binds the data to the XML layout.
         *
         * @param viewHolder - The View holder that is managed by this recycler
         * @param idx        - Position in the list of the photo to load
         */
        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int idx) {
            // The cast holds because onCreateViewHolder only ever creates PhotoViewHolder
            // instances.
            PhotoViewHolder holder = (PhotoViewHolder) viewHolder;

            if ((holder != null) && (holder.thumbnail != null)) {
                String filePath = "Gallery117789/gallery_716782_660614_117789/" + fileNames[idx];

                BitmapTargetForImageView target = new BitmapTargetForImageView(holder.thumbnail, filePath);
                // Set the tag here to know what this image should be if it is loaded asynchronously
                holder.thumbnail.setTag(filePath);

                // Set the image to load from memory if it was previously loaded
                BitmapDrawable d = imageLoader.load(filePath, target);
                if (d != null) {
                    holder.thumbnail.setImageDrawable(d);
                    // The image is already shown, so clear the tag
                    holder.thumbnail.setTag(null);
                }
            }
        }

        /**
         * Creates the view for one entry of the grid.
         */
        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Create a new view.
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.index_grid_entry, parent, false);

            return new PhotoViewHolder(v);
        }

        /**
         * Returns how many items this grid view contains, defined by an array.
         *
         * @return the size of the array containing the thumbnail files.
         */
        @Override
        public final int getItemCount() {
            return fileNames.length;
        }


        /**
         * This class lets us manage an area of the screen
         * that shows one RecyclerView entry.
         */
        public final class PhotoViewHolder extends RecyclerView.ViewHolder
                implements View.OnClickListener, View.OnCreateContextMenuListener {
            ImageView thumbnail = null;

            /**
             * Constructor
             *
             * @param v - the View that is being encapsulated.
             */
            public PhotoViewHolder(View v) {

                super(v);

                // Set listeners
                v.setOnClickListener(this);

                // With both features off, no context menu listener is set, so a long press shows
                // no menu.
                if(wallpaperEnabled == true || shareEnabled == true) {
                    v.setOnCreateContextMenuListener(this);
                }

                // Pull the thumbnail so it can be adjusted
                thumbnail = (ImageView)v.findViewById(R.id.thumbnail);

                if (thumbnail != null) {
                    // Each thumbnail is a square of thumbnailSize pixels, so columnCount tiles
                    // fill the grid width.
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
                }
            }

            /**
             * Called when the user clicks on an entry in the RecyclerView.
             */
            @Override
            public final void onClick(View v) {
                int idx = this.getAdapterPosition();
                try {
                    // The content activity is looked up by name. If it is absent, the tap silently
                    // does nothing.
                    Class<?> c = Class.forName("com.mivorio.dev660614.app716782.Gallery117789_Content");

                    Intent i = new Intent(Gallery117789.this, c);
                    // If the content activity is already in the task, the activities above it are
                    // cleared instead of stacking a new copy.
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // The "index_position" key must match the key the content activity reads, and
                    // idx may be -1 (NO_POSITION).
                    i.putExtra("index_position", idx);
                    ActivityLauncher.start(Gallery117789.this, i);
                } catch (ClassNotFoundException e) {
                    // The content activity is not available, so do nothing
                }
            }

            /**
             * Called when the user holds down on an item and the view creates a context menu.
             */
            @Override
            public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                // Identify the element in the list that was triggered.
                int idx = this.getAdapterPosition();

                // Every time when the context menu is about to be shown.
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (wallpaperEnabled == true) {
                    // The item id carries the adapter position, and the group id tells
                    // onContextItemSelected which action to run.
                    menu.add(1, idx, Menu.NONE, R.string.photo_context_menu_wallpaper);
                }

                if (shareEnabled == true) {
                    menu.add(3, idx, Menu.NONE, R.string.photo_context_menu_share);
                }
            }
        }
    }

	/**
	 * Get the asset path for the photo at the given index.
	 * 
	 * @param index
	 * 	The index of the photo to access.
	 * @return
	 * 	The asset path as a String or an empty string if there
	 * is no entry in the photo list for the given index.
	 */
	private String getAssetPath(int index) {
		String filePath = "";

	    // Grab the file list.  
		int photoArrayResId = R.array.Gallery117789_photo_files;
	    Resources resources = getResources();
	    String[] fileNames = resources.getStringArray(photoArrayResId);

		if (fileNames[index] != "") {
			filePath = "Gallery117789/gallery_716782_660614_117789/" + fileNames[index];
		}

		return filePath;
	}

    /**
     * Given a directory path, this method finds a filename and extension
     * that does not appear to be already used in that folder.  This is
     * used to ensure that we don't overwrite any existing data in the
     * folder.
     *
     * @param directoryPath
     *            the absolute path of the directory we are investigating
     * @param uniqueFileName
     *            the base filename
     * @param fileExtension
     *            the extension including the leading ".", such as ".jpg"
     * @return the unique file Uri string that is not already being used
     */
    private static String uniqueFileName(
            String directoryPath,
            String uniqueFileName,
            String fileExtension) {

        String myFileName = uniqueFileName;

        // Check the filename to see if it already exists.
        // If it does, increment the filename count and check again until finding a name not already used
        int sequenceNum = 0;
        File filePath = new File(directoryPath, myFileName + fileExtension);

        // Probes the names in order: name.ext, name1.ext, name2.ext, and so on, until one does not
        // exist.
        while (filePath.exists()) {
            myFileName = uniqueFileName + ++sequenceNum;
            filePath = new File(directoryPath, myFileName + fileExtension);
        }

        return "file://" + directoryPath + File.separator
                + myFileName + fileExtension;
    }


    /**
     * Copies the contents of an asset into the given file.
     *
     * @param afd
     *            Asset to copy.
     * @param destFile
     *            File path to use.
     */
    private static void copyAssetToFile(AssetFileDescriptor afd, File destFile)
            throws IOException {

        BufferedInputStream in = null;
        BufferedOutputStream out = null;

        try {
            // Copies in 8192-byte chunks until read returns -1, which marks the end of the stream.
            byte[] buf = new byte[8192];
            in = new BufferedInputStream(afd.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(destFile));
            int len;

            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();

            throw e;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();

                throw e;
            }
        }
    }

    /**
     * Copy selected photo to external storage folder to make it visible in the photo
     * gallery applications present.
     *
     * @param index
     *            The index of the photo to copy to
     * @param isWallpaper
     *            A flag indicating if this file will be used as a wallpaper directly or to simply be visible
     *            for selection in another application like the photo gallery.
     * @return
     *            The Uri of the copied file, or null if no asset is available for the given index.
     */
    private Uri copyPhotoToStorage(int index, boolean isWallpaper) {
        Uri hostedUri = null;
        File dstFile = null;
        String filePath;
        String uriString = getAssetPath(index);

        if (uriString != "") {
            hostedUri = Uri.parse(uriString);
        }

        if (hostedUri != null) {
            String filename = hostedUri.getLastPathSegment();
            String extension = filename.substring(filename.lastIndexOf("."));
            if (isWallpaper) {
                // Can we get to the ability to have a filename and extension?
                if (filename != null && !"".equals(filename)) {
                    extension = filename.substring(filename.lastIndexOf("."));
                    // Wallpaper copies all share the base name "wallpaper", and uniqueFileName
                    // adds a counter. For example, "photo_3.jpg" is saved as wallpaper.jpg, then
                    // wallpaper1.jpg, and so on. Copies made for other uses keep the asset's own
                    // name.
                    filename = "wallpaper";
                } else {
                    filename = "wallpaper";
                    extension = ".jpg";
                }
            } else {
                // Use generic image name if there is no way to store a reasonable name
                if (filename == null || "".equals(filename)) {
                    filename = "image";
                    extension = ".jpg";
                }
            }

            File externalDir;
            // FROYO is API 8. On older devices the Pictures folder is built by hand under the
            // external storage root.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                externalDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Black Goku Wallpaper HD");
            } else {
                externalDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Black Goku Wallpaper HD");
            }

            // Create the folder if it does not exist yet
            if (!externalDir.exists()) {
                externalDir.mkdirs();
            }

            filePath = externalDir.getAbsolutePath();

            // Find a file name in the folder that is not used yet
            if (filePath != null) {
                filePath = uniqueFileName(filePath, filename, extension);
            }

            if (filePath != null) {
                hostedUri = Uri.parse(filePath);

                if (hostedUri != null) {
                    dstFile = new File(hostedUri.getPath());
                }
            } else {
                hostedUri = null;
            }

            if (dstFile != null) {
                try {
                    // Copy the file into external storage
                    copyAssetToFile(getResources().getAssets().openFd(uriString), dstFile);

                    // Asks the media scanner to index the new file so that gallery apps list it.
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, hostedUri));
                } catch (IOException e) {
                    e.printStackTrace();
                    // No partial file is left, so the caller finds no file to offer.
                    dstFile.delete();
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                }
            }
        }

        // The file Uri is returned even when the copy above threw, but then no file is there. It
        // is null only when getAssetPath gave no path.
        return hostedUri;
    }


	/**
	 * Set the selected photo as the wallpaper on the device.
	 * 
	 * @param index	Index of the photo in the array.
	 */
    private void setAsWallpaper(int index) {
        Uri contentUri = null;

		if (wallpaperEnabled) {
            // GINGERBREAD is API 9. The direct WallpaperManager path is used only on older devices
            // that also have no chooser available; everything else copies the file out and asks
            // another app to set it.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD &&
                    WallpaperCompat.supportsChooser() == false) {

                // Set the wallpaper directly from the asset
                String uriString = getAssetPath(index);

                if (uriString != "") {
                    try {
                        // The flag is raised before setStream because the ACTION_WALLPAPER_CHANGED
                        // broadcast it triggers is what shows the success toast. On failure it is
                        // cleared again, so an unrelated wallpaper change shows no toast.
                        wallpaperPending = true;
                        try (InputStream stream = getResources().getAssets().open(uriString)) {
                            WallpaperManager.getInstance(this).setStream(stream);
                        }
                    } catch (IOException e) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
            else if (wallpaperEnabled) {
                // Copy the photo to a known location and let the user pick an application to set the wallpaper.
                String uriString = getAssetPath(index);

                if (uriString != "") {
                    // Make a copy of the photo in external storage so it can be set as wallpaper by another application.
                    Uri fileUri = copyPhotoToStorage(index, wallpaperEnabled);

                    String imagePath = fileUri.getPath();
                    File theFile = new File(imagePath);

                    String absolutePath = theFile.getAbsolutePath();
                    ContentResolver resolver = getContentResolver();
                    // Looks for an existing MediaStore row whose DATA column equals the copied
                    // file's absolute path. This avoids inserting a second row for the same file.
                    Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            new String[]{MediaStore.Images.ImageColumns._ID},
                            MediaStore.Images.ImageColumns.DATA + "=? ", new String[]{absolutePath}, null);

                    // Look up the photo in the media store, or add it if it is not there yet
                    if (cursor != null && cursor.moveToFirst()) {
                        int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                        contentUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                    } else if (theFile.exists()) {
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Images.Media.DATA, absolutePath);

                        // Only reached when the file exists on disk but has no row yet. The
                        // returned content Uri is what the ATTACH_DATA chooser receives.
                        contentUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    }
                    if (cursor != null) cursor.close();

                    if (contentUri != null) {
                        // ACTION_ATTACH_DATA with an image type lets the user pick which app will
                        // use the photo, such as a wallpaper setter.
                        final Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                        intent.setDataAndType(contentUri, "image/*");
                        intent.putExtra("mimeType", "image/*");

                        Intent finalIntent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                        // Required when the chooser might be started from outside this activity's
                        // task context.
                        finalIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        try {
                            startActivity(finalIntent);
                        }
                        catch (ActivityNotFoundException e) {
                            // Fallback order: the ATTACH_DATA chooser first, then
                            // WallpaperCompat's alternative, and finally setting the stream
                            // directly from the asset.
                            if (WallpaperCompat.hasAlternative()) {
                                WallpaperCompat.launchAlternative(this);
                            }
                            else {
                                // No application can handle the request,
                                // so fall back on the simpler method of setting a wallpaper.
                                try {
                                    if (uriString != "") {
                                        try {
                                            wallpaperPending = true;
                                            try (InputStream stream = getResources().getAssets().open(uriString)) {
                                                WallpaperManager.getInstance(this).setStream(stream);
                                            }
                                        } catch (IOException e1) {
                                            wallpaperPending = false;
                                            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                        }
                                    }
                                } catch (NullPointerException e1) {
                                    // Just do not set the wallpaper since we can't open the file.
                                }
                            }
                        }
                    }
                }
            }
        }
	}


	/**
     * Listens for the wallpaper being changed so the user can be told
     * when a wallpaper set by this application has been applied.
     */
    private final class WallpaperSetReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(final Context context, final Intent intent) {
            // Make sure someone selected a wallpaper in this application before congratulating the user
            if (wallpaperPending == true) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                // Clearing the flag means only the first change after a request is announced.
                // Later changes made by other apps stay silent.
                wallpaperPending = false;
            }
        }
    };
}
