/*
 * Checks when InterstitialHelperBase runs the action handed to showAdThen under each timing
 * constant, using a Helper subclass whose ad state and loaded flag are fixed at construction. The
 * action increments the shared counter runs, which is reset before each case. The tests then fire
 * onAdShown and onAdFailed to see whether the action runs at the right callback and never a second
 * time.
 */
package com.mivorio.dev660614.app716782;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;

public class InterstitialRulesTest {
    private int runs;
    /**
     * The lambda reads and writes the instance field, so resetting runs to 0 between cases also
     * resets what the action counts; JUnit builds a new instance per test, so each test starts at
     * 0.
     */
    private final Runnable action = () -> runs++;

    /**
     * getAdState returns the timing under test, while showAd, isAdReady and isAdLoaded all return
     * loaded, so one flag decides whether an ad is available and whether showing it succeeds.
     */
    private static final class Helper extends InterstitialHelperBase {
        final int state;
        final boolean loaded;

        Helper(int state, boolean loaded) {
            this.state = state;
            this.loaded = loaded;
        }

        @Override protected boolean showAd(Activity hostActivity) { return loaded; }
        @Override protected int getAdState() { return state; }
        @Override protected boolean isAdReady() { return loaded; }
        @Override protected boolean isAdLoaded() { return loaded; }
    }

    @Test
    public void withoutALoadedAdTheActionRunsAtOnceAndOnce() {
        // The loop steps through every int from BEFORE_AD to ON_SHOWN_OR_FAILED, so it relies on
        // the timing constants being consecutive; without an ad, showAdThen must return false and
        // run the action exactly once, even after both callbacks fire.
        for (int state = ActionTiming.BEFORE_AD; state <= ActionTiming.ON_SHOWN_OR_FAILED; state++) {
            runs = 0;
            Helper helper = new Helper(state, false);
            assertFalse(helper.showAdThen(action));
            helper.onAdShown();
            helper.onAdFailed();
            assertEquals("state " + state, 1, runs);
        }
    }

    @Test
    public void withALoadedAdEachTimingRunsTheActionAtItsMoment() {
        Helper before = new Helper(ActionTiming.BEFORE_AD, true);
        assertTrue(before.showAdThen(action));
        before.onAdShown();
        assertEquals(1, runs);

        runs = 0;
        assertTrue(new Helper(ActionTiming.AFTER_SHOW_REQUEST, true).showAdThen(action));
        assertEquals(1, runs);

        runs = 0;
        Helper onShown = new Helper(ActionTiming.ON_SHOWN, true);
        onShown.showAdThen(action);
        // Under ON_SHOWN a failure does not run the action; only onAdShown does.
        onShown.onAdFailed();
        assertEquals(0, runs);
        onShown.onAdShown();
        assertEquals(1, runs);

        runs = 0;
        Helper onShownOrFailed = new Helper(ActionTiming.ON_SHOWN_OR_FAILED, true);
        onShownOrFailed.showAdThen(action);
        assertEquals(0, runs);
        // Under ON_SHOWN_OR_FAILED the first callback runs the action and the later onAdShown must
        // not run it again, so runs ends at 1.
        onShownOrFailed.onAdFailed();
        onShownOrFailed.onAdShown();
        assertEquals(1, runs);
    }
}
