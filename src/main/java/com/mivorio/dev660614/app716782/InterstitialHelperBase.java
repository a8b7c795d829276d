/*
 * Base for interstitial ad helpers. showAdThen stores a Runnable and runs it at most once, at the
 * point that getAdState selects from the ActionTiming constants: before the ad, right after the
 * show request, once the ad is shown, or once it is shown or fails. Each point also refreshes the
 * banner. Subclasses supply the ad state and the loading checks, and call onAdShown or onAdFailed
 * from their ad callbacks.
 */
package com.mivorio.dev660614.app716782;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class InterstitialHelperBase {

    /**
     * These static fields are shared by every instance and by AudioServiceReceiver.
     */
    static AudioItem lastAudioItem;
    static boolean audioItemPending;
    private Runnable pendingAction;
    static Context appContext;
    static AudioServiceReceiver audioReceiver;
    boolean adsEnabled = true;

    /**
     * On a matching Paused broadcast, it stores the parcelable audio item only while
     * audioItemPending is set, then clears the flag so only the first such broadcast is kept.
     */
    public static class AudioServiceReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                if ("".equals(action)) {
                    String stateName = intent.getStringExtra("");
                    PlaybackStates.State state = PlaybackStates.State.valueOf(stateName);
                    switch (state) {
                        case Paused:
                            if (audioItemPending) {
                                lastAudioItem = (AudioItem)intent.getParcelableExtra("");
                                audioItemPending = false;
                            }
                            break;
                    }
                }
            }
        }
    }

    /**
     * The action is cleared only after run returns, so later triggers for the same ad do nothing.
     */
    private void runPendingAction() {
        if (pendingAction != null) {
            pendingAction.run();
            pendingAction = null;
        }
    }

    protected abstract boolean showAd(Activity hostActivity);

    /**
     * If the ad is not loaded, the action runs at once whatever the state. If the state is
     * BEFORE_AD, it runs before the loaded check and the later triggers find nothing to run. The
     * return value tells the caller whether an ad was loaded.
     */
    public final boolean showAdThen(Runnable action) {
        pendingAction = action;

        int initial_state = getAdState();

        if (initial_state == ActionTiming.BEFORE_AD) {
            runPendingAction();
            AdBanner.refresh();
        }

        boolean adLoaded = isAdLoaded();
        if (adLoaded) {
            if (getAdState() == ActionTiming.AFTER_SHOW_REQUEST) {
                runPendingAction();
                AdBanner.refresh();
            }
        } else {
            runPendingAction();
            AdBanner.refresh();
        }
        return adLoaded;
    }

    protected abstract int getAdState();
    protected abstract boolean isAdReady();
    protected abstract boolean isAdLoaded();
    protected void onActivityReady(Activity hostActivity) {
    }

    protected final void onAdShown() {
        if (getAdState() == ActionTiming.ON_SHOWN || getAdState() == ActionTiming.ON_SHOWN_OR_FAILED) {
            runPendingAction();
        }
        AdBanner.refresh();
    }

    protected final void onAdFailed() {
        if (getAdState() == ActionTiming.ON_SHOWN_OR_FAILED) {
            runPendingAction();
        }
        AdBanner.refresh();
    }

}
