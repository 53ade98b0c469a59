package com.pelvanix.app.utils;

import android.graphics.Color;
import android.support.annotation.ColorInt;

public class ColorUtils {

    /**
     * Lightens a color by a given factor.
     *
     * @param color
     *            The color to lighten
     * @param fraction
     *            The factor to lighten the color. 0 will not change the color.
     *            Each channel is increased by this fraction of its value and
     *            capped at 255.
     * @return lighter color
     */
    public static int lighten(@ColorInt int color, double fraction) {

        // Alpha is read separately and passed through unchanged, so only opacity is preserved.
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);

        red = lightenColor(red, fraction);
        green = lightenColor(green, fraction);
        blue = lightenColor(blue, fraction);

        int alpha = Color.alpha(color);

        return Color.argb(alpha, red, green, blue);
    }

    /**
     * Darken a color by a given factor.
     *
     * @param color
     *            The color to darken
     * @param fraction
     *            The factor to darken the color. 0 will not alter the color,
     *            1 will produce black. Each channel is reduced by this fraction
     *            of its value and kept at or above 0.
     * @return darker color
     */
    public static int darken(@ColorInt int color, double fraction) {

        // Alpha passes through untouched; only the three color channels are scaled down.
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);

        red = darkenColor(red, fraction);
        green = darkenColor(green, fraction);
        blue = darkenColor(blue, fraction);

        int alpha = Color.alpha(color);

        return Color.argb(alpha, red, green, blue);
    }

    /**
     * Brightens a single color channel. <br>
     * Color channels are values from 0 to 255 <br>
     */
    private static int lightenColor(int colorValue, double fraction) {

        // The increase is proportional, so a channel of 0 stays 0 and black never lightens. With
        // fraction 0.5, 100 becomes 150 and 200 becomes 255. The int cast truncates, so 101 at 0.3
        // gives 131.
        colorValue = (int) (colorValue + (fraction * colorValue));

        if (colorValue > 255)

            colorValue = 255;

        return colorValue;
    }

    /**
     * Darkens a single color channel.<br>
     * Color channels are values from 0 to 255 <br>
     */
    private static int darkenColor(int colorValue, double fraction) {

        // A fraction above 1 would go negative here, so the result is clamped to 0. With 0.25, a
        // value of 200 becomes 150.
        colorValue = (int) (colorValue - (fraction * colorValue));

        return Math.max(colorValue, 0);
    }
}
