package com.mivorio.dev660614.app716782;

import android.support.v7.graphics.Target;

/**
 * Eight palette targets: four lightness bands, each muted and vibrant. Their weights already sum
 * to 1, so Palette's normalisation leaves them, and their SerializablePalette keys, as they are.
 */
final class PaletteTargets {
    static final Target FIRST = target(0f, 0.25f, 0f, 0.5f);
    static final Target SECOND = target(0f, 0.25f, 0.5f, 1f);
    static final Target THIRD = target(0.25f, 0.5f, 0f, 0.5f);
    static final Target FOURTH = target(0.25f, 0.5f, 0.5f, 1f);
    static final Target FIFTH = target(0.5f, 0.75f, 0f, 0.5f);
    static final Target SIXTH = target(0.5f, 0.75f, 0.5f, 1f);
    static final Target SEVENTH = target(0.75f, 1f, 0f, 0.5f);
    static final Target EIGHTH = target(0.75f, 1f, 0.5f, 1f);

    private static Target target(float minLightness, float maxLightness, float minSaturation, float maxSaturation) {
        return new Target.Builder()
                .setMinimumLightness(minLightness)
                .setTargetLightness((minLightness + maxLightness) / 2)
                .setMaximumLightness(maxLightness)
                .setMinimumSaturation(minSaturation)
                .setTargetSaturation((minSaturation + maxSaturation) / 2)
                .setMaximumSaturation(maxSaturation)
                .setSaturationWeight(0.25f)
                .setLightnessWeight(0.5f)
                .setPopulationWeight(0.25f)
                .build();
    }
}
