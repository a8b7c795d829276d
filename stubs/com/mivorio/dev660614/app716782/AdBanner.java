package com.mivorio.dev660614.app716782;

import android.view.View;
import android.widget.LinearLayout;

/**
 * Stand-in for the ad network's banners (the network is not rebuilt): no banner is ever loaded.
 * A screen that asks for no ads has its ad layout hidden; one that asks for ads keeps it, empty,
 * and banner_ad is reported.
 */
final class AdBanner {
    static void show(MivorioActivity activity, LinearLayout layout) {
        show(activity, layout, BannerAds.Placement.CONTENT);
    }

    static void show(MivorioActivity activity, LinearLayout layout, BannerAds.Placement placement) {
        if (layout != null) {
            boolean showAds = activity.shouldShowAds();
            layout.setVisibility(showAds ? View.VISIBLE : View.GONE);
            if (showAds) {
                AnalyticsHelper.logBannerAd();
            }
        }
    }

    /** Reloads the shown banner after an interstitial: there is none to reload. */
    static void refresh() {
    }
}
