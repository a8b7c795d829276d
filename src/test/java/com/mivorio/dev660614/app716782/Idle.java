/*
 * Polls a condition for up to 10 seconds, running the main looper's pending tasks before each
 * check and sleeping 10 ms between checks; one last check fails the test with "timed out".
 */
package com.mivorio.dev660614.app716782;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.Callable;

/** Idles the main looper until a background load has delivered. */
final class Idle {
    static void until(Callable<Boolean> condition) throws Exception {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
        }
        assertTrue("timed out", condition.call());
    }
}
