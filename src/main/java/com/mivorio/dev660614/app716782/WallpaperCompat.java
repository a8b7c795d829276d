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
     * Whether the platform offers another chooser that can be handed the photo: none does. The
     * wallpaper pickers of ACTION_SET_WALLPAPER take no photo, so callers set it themselves.
     */
    static boolean hasAlternative() {
        return false;
    }

    /**
     * Opens a chooser of the system's wallpaper pickers, where the copied photo can be picked.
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
