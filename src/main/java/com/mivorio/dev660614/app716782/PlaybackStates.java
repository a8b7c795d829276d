/*
 * Holds a nested, package-private enum naming four playback states.
 */
package com.mivorio.dev660614.app716782;

public final class PlaybackStates {
    enum State {
        Stopped,
        Preparing,
        Playing,
        Paused
    }
}
