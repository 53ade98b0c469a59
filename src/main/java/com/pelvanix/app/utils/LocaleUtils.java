package com.pelvanix.app.utils;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.view.ContextThemeWrapper;

import java.util.Locale;

public class LocaleUtils {

    private static Locale locale;

    private LocaleUtils() {
    }

    /**
     * Makes the locale the process default and the one updateConfig applies.
     */
    public static void setLocale(Locale newLocale) {
        locale = newLocale;
        Locale.setDefault(newLocale);
    }

    /**
     * Writes the locale set by setLocale into the configuration of the wrapper's base resources.
     */
    public static void updateConfig(ContextThemeWrapper wrapper, Configuration configuration) {
        if (locale == null) return;
        configuration.setLocale(locale);
        Resources resources = wrapper.getBaseContext().getResources();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
