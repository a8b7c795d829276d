package com.mivorio.dev660614.app716782;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Build;
import android.widget.Toast;

/**
 * What the platform offers for setting a wallpaper through another app.
 */
final class WallpaperCompat {
    /**
     * Whether apps take a photo to set as wallpaper through the ACTION_ATTACH_DATA chooser (API 9 on).
     */
    static boolean supportsChooser() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;
    }

    /**
     * Whether the platform defines the system's wallpaper picker, ACTION_SET_WALLPAPER: every
     * version does.
     */
    static boolean hasAlternative() {
        return true;
    }

    /**
     * Opens a chooser of the wallpaper pickers, where the copied photo can be picked.
     */
    static void launchAlternative(Activity activity) {
        try {
            activity.startActivity(Intent.createChooser(new Intent(Intent.ACTION_SET_WALLPAPER),
                    activity.getString(R.string.set_as_chooser_title)));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
        }
    }
}
