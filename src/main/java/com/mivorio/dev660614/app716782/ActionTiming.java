package com.mivorio.dev660614.app716782;

/**
 * When InterstitialHelperBase.showAdThen runs its action, relative to the interstitial ad.
 */
final class ActionTiming {
    static final int BEFORE_AD = 0;
    static final int AFTER_SHOW_REQUEST = 1;
    static final int ON_SHOWN = 2;
    static final int ON_SHOWN_OR_FAILED = 3;
}
