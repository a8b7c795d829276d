package com.mivorio.dev660614.app716782;

import android.app.Activity;

/**
 * Stand-in for the ad network's interstitials (the network is not rebuilt): no ad is ever
 * loaded, so showAdThen runs each action at once.
 */
final class InterstitialHelper extends InterstitialHelperBase {
    @Override
    protected boolean showAd(Activity hostActivity) {
        return false;
    }

    @Override
    protected int getAdState() {
        return ActionTiming.ON_SHOWN_OR_FAILED;
    }

    @Override
    protected boolean isAdReady() {
        return false;
    }

    @Override
    protected boolean isAdLoaded() {
        return false;
    }
}
