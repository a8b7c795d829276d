package com.mivorio.dev660614.app716782;

/**
 * Stand-in for the ad network's content policy (the network is not rebuilt): a restricted app
 * offers no wallpapers. No network here restricts it.
 */
final class AdPolicy {
    static boolean isRestricted() {
        return false;
    }
}
