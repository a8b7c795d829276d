package com.mivorio.dev660614.app716782;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.app.AlertDialog;

/**
 * Starts the app's screens: through the interstitial rules, Up to the screen listed before this one
 * in activity_000_classes, and the About dialog.
 */
final class ActivityLauncher {
    private static final InterstitialHelperBase interstitialHelper = new InterstitialHelper();

    static void start(Activity activity, Intent intent) {
        interstitialHelper.showAdThen(new StartActivityRunnable(activity, intent));
    }

    /**
     * Returns to the existing instance of the previous screen, or closes the first one.
     */
    static boolean navigateUp(Activity activity) {
        int index = ActivityHelper.getActivityIndex(activity);
        if (index > 0) {
            String parent = activity.getResources().getStringArray(R.array.activity_000_classes)[index - 1];
            Intent intent = new Intent().setClassName(activity, activity.getPackageName() + "." + parent);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            activity.startActivity(intent);
        }
        activity.finish();
        return true;
    }

    /**
     * Shows the app's name and version.
     */
    static boolean launchAbout(Activity activity) {
        String version;
        try {
            version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            version = "";
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.app_name)
                .setMessage(activity.getString(R.string.about_version, version))
                .setPositiveButton(android.R.string.ok, null)
                .show();
        return true;
    }
}
