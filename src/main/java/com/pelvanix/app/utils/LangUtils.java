package com.pelvanix.app.utils;

import android.content.Context;

import com.pelvanix.app.data.source.local.PelvanixLocalDataSource;

import java.util.Locale;

public class LangUtils {

    private LangUtils() {
    }

    /**
     * The language chosen in the app ("en" or "ar"), as PelvanixRepository.setLanguage stored it.
     * Before any choice it follows the device: "ar" on an Arabic device, otherwise "en".
     */
    public static String getLanguage(Context context) {
        String language = PelvanixLocalDataSource.getInstance(context.getApplicationContext()).getLanguage();
        if (language == null || language.isEmpty()) {
            language = "ar".equals(Locale.getDefault().getLanguage()) ? "ar" : "en";
        }
        return language;
    }
}
