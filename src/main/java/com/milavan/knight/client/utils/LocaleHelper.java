package com.milavan.knight.client.utils;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.preference.PreferenceManager;

import java.util.Locale;
import java.util.TreeMap;

/**
 * Applies the language chosen under the app_language preference. An empty value means the
 * device language.
 */
public class LocaleHelper {

    /**
     * @return each available translation's name, in its own language, mapped to its language code
     */
    public TreeMap<String, String> getEntryListValues() {
        TreeMap<String, String> entries = new TreeMap<>();
        for (String code : ApplicationConstants.TRANSLATIONS_AVAILABLE) {
            Locale locale = new Locale(code);
            entries.put(locale.getDisplayLanguage(locale), code);
        }
        return entries;
    }

    public void updateLocale(Activity activity) {
        String code = PreferenceManager.getDefaultSharedPreferences(activity).getString("app_language", "");
        Locale locale = code.isEmpty()
                ? Resources.getSystem().getConfiguration().locale
                : new Locale(code);
        Locale.setDefault(locale);

        for (Resources resources : new Resources[]{activity.getResources(), activity.getApplicationContext().getResources()}) {
            Configuration configuration = new Configuration(resources.getConfiguration());
            configuration.setLocale(locale);
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
    }
}
