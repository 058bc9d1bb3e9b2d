package com.melsario.JAGatherAd.base.utils.common;

import android.content.res.Resources;

import java.util.Locale;

public class LanguageUtils {

    /**
     * The system's locale, whatever the app may have set for itself.
     */
    public static Locale getSystemLanguage() {
        return Resources.getSystem().getConfiguration().getLocales().get(0);
    }
}
