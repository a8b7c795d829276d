package com.mivorio.dev660614.app716782;

/**
 * Stand-in for the ad network's banner settings (the network is not rebuilt): where a banner goes.
 */
final class BannerAds {
    enum Placement {
        CONTENT
    }
}
