/*
 * Color helpers: the CIEDE2000 difference between two CIELAB colors, darkening by lowering HSV
 * value, and a weighted-brightness darkness test. It also holds state-set arrays for state lists,
 * where a negative attribute id requires that state to be absent.
 */
package com.mivorio.dev660614.app716782;

import android.graphics.Color;

public final class ColorUtils {
    static final int[] stateNotEnabled = new int[]{-android.R.attr.state_enabled};
    static final int[] stateFocused = new int[]{android.R.attr.state_focused};
    static final int[] stateActivated = new int[]{android.R.attr.state_activated};
    static final int[] statePressed = new int[]{android.R.attr.state_pressed};
    static final int[] stateChecked = new int[]{android.R.attr.state_checked};
    static final int[] stateSelected = new int[]{android.R.attr.state_selected};
    static final int[] stateNotPressedNotFocused = new int[]{-android.R.attr.state_pressed, -android.R.attr.state_focused};
    static final int[] stateEmpty = new int[0];
    static final int[] statePressedEnabled = new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled};
    static final int[] stateFocusedEnabled = new int[]{android.R.attr.state_focused, android.R.attr.state_enabled};
    static final int[] stateCheckedEnabled = new int[]{android.R.attr.state_checked, android.R.attr.state_enabled};
    static final int[] stateSelectedEnabled = new int[]{android.R.attr.state_selected, android.R.attr.state_enabled};

    /**
     * lab1 and lab2 are {L, a, b} arrays with at least three entries; kL, kC and kH weight the
     * terms and are all 1. Identical inputs give 0.
     */
    public static double deltaE2000( double[] lab1, double[] lab2 ) {

        double L1 = lab1[0];
        double A1 = lab1[1];
        double B1 = lab1[2];

        double L2 = lab2[0];
        double A2 = lab2[1];
        double B2 = lab2[2];

        double kL = 1.0;
        double kC = 1.0;
        double kH = 1.0;

        double lBar = (L1 + L2) / 2.0;

        double c1 = Math.sqrt((A1 * A1) + (B1 * B1));
        double c2 = Math.sqrt((A2 * A2) + (B2 * B2));
        double cBar = (c1 + c2) / 2.0;

        // g falls as mean chroma rises: cBar 0 gives 0.5, which stretches a by 1.5, while cBar 25
        // gives about 0.146.
        double g = (1.0 - Math.sqrt(Math.pow(cBar, 7.0) / (Math.pow(cBar, 7.0) + Math.pow(25.0, 7)))) / 2.0;
        double a1 = A1 * (1 + g);
        double a2 = A2 * (1 + g);

        // Calculate new Chroma and Hue Values
        c1 = Math.sqrt((a1 * a1) + (B1 * B1));
        c2 = Math.sqrt((a2 * a2) + (B2 * B2));
        double cBarPrime = (c1 + c2) / 2.0;
        // atan2 returns -π..π; adding 2π to negative results maps hue into 0..2π, so -π/2 becomes
        // 3π/2.
        double h1 = Math.atan2(B1, a1) + (Math.atan2(B1, a1) < 0 ? 1 : 0) * (Math.PI * 2.0);
        double h2 = Math.atan2(B2, a2) + (Math.atan2(B2, a2) < 0 ? 1 : 0) * (Math.PI * 2.0);

        // Calculate HBar
        double hBar;
        // Hues more than π apart are averaged across the 0/2π seam: 0.1 and 6.1 average to about
        // 6.24, not 3.1.
        if (Math.abs(h1 - h2) > Math.PI) {
            hBar = (h1 + h2 + Math.PI * 2.0) / 2.0;
        } else {
            hBar = (h1 + h2) / 2.0;
        }

        // Calculate Value T
        double t = 1.0 -
                0.17 * Math.cos(hBar - Math.PI / 6.0) +
                0.24 * Math.cos(2.0 * hBar) +
                0.32 * Math.cos(3.0 * hBar + Math.PI / 30.0) -
                0.20 * Math.cos(4.0 * hBar - 63.0 * Math.PI / 180.0);

        // Calculate Delta h
        double deltaH1 = Math.abs(h1 - h2) <= Math.PI ? h2 - h1 : (h2 <= h1 ? h2 - h1 + Math.PI * 2.0 : h2 - h1 - Math.PI * 2.0);

        // Calculate Delta L, Delta C, Delta h
        double aDeltaL = L2 - L1;
        double aDeltaC = c2 - c1;
        // deltaH1 takes the shorter way round the circle: hues 0.1 and 6.1 give 6.0 - 2π ≈ -0.28.
        // Multiplying by sqrt(c1*c2) makes this term 0 when either chroma is 0.
        double deltaH = 2.0 * Math.sqrt(c1 * c2) * Math.sin(deltaH1 / 2.0);

        // Calculate S_L, S_C and S_H
        double sL = 1.0 + (0.015 * ((lBar - 50.0) * (lBar - 50.0))) / Math.sqrt(20.0 + ((lBar - 50.0) * (lBar - 50.0)));
        // sL is 1 at lBar 50 and grows as lightness moves away from the middle; sC and sH grow
        // with mean chroma.
        double sC = 1.0 + 0.045 * cBarPrime;
        double sH = 1.0 + 0.015 * cBarPrime * t;

        // Calculate R_T
        double deltaTheta = (Math.PI / 6.0) * Math.exp(-((hBar * 180.0 / Math.PI - 275.0) / 25.0) * ((hBar * 180.0 / Math.PI - 275.0) / 25.0));
        // deltaTheta peaks at π/6 when hBar is 275° and fades over about 25°; through it, rT
        // couples the chroma and hue differences.
        double rT = -(2.0 * Math.sqrt(Math.pow(cBarPrime, 7.0) / (Math.pow(cBarPrime, 7.0) + Math.pow(25.0, 7)))) * Math.sin(2.0 * deltaTheta);

        // Calculate Delta E
        return Math.sqrt(((aDeltaL * aDeltaL / ((kL * sL) * (kL * sL))) + (aDeltaC * aDeltaC / ((kC * sC) * (kC * sC))) + (deltaH * deltaH / ((kH * sH) * (kH * sH))) + (rT * (aDeltaC / (kC * sC)) * (deltaH / (kH * sH)))));
    }

    /**
     * Keeps hue and saturation, scales value by 0.8 and returns an opaque color: pure red
     * 0xFFFF0000 becomes 0xFFCC0000.
     */
    public static int darken(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[2] *= 0.8f;
        return Color.HSVToColor(hsv);
    }

    public static boolean isDark(int color) {
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);

        // The squared channels are weighted (the weights sum to 1) and compared with 130² = 16900.
        // White gives 65025, so it is not dark; gray 128 gives 16384, so it is dark. Alpha is
        // ignored.
        int lum = (int) (r*r*0.241 + g*g*0.691 + b*b*0.068);

        return (lum < (130*130));
    }
}
