package com.pelvanix.app.utils;

import java.util.Locale;

public class RoundNumberUtil {

    private RoundNumberUtil() {
    }

    /**
     * Formats an amount with the 3 decimals of the Kuwaiti dinar, e.g. 2.5 gives "2.500". Latin
     * digits are used in every locale.
     */
    public static String formatNumber(double number) {
        return String.format(Locale.ENGLISH, "%.3f", number);
    }
}
