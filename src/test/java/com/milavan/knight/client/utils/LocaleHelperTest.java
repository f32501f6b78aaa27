/*
 * Runs LocaleHelper on a device whose language is German (qualifiers "de"). It checks that the
 * only translation offered is English, listed under its own name. A stored "app_language" of "en"
 * must switch both the activity's and the application's resources to English, and an empty value
 * must switch them back to the device's German.
 */
package com.milavan.knight.client.utils;

import android.app.Activity;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;

import static org.junit.Assert.assertEquals;

/** The language setting: each translation by its own name, a chosen code applied, "" back to the phone's language. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "de")
public class LocaleHelperTest {

    @Test
    public void appliesTheChosenLanguageOrThePhonesOne() {
        LocaleHelper helper = new LocaleHelper();
        // Only "en" is offered, even though the device itself runs in German.
        assertEquals(Collections.singletonMap("English", "en"), helper.getEntryListValues());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // commit() writes at once, so updateLocale reads the new value.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("app_language", "en").commit();
        helper.updateLocale(activity);
        assertEquals("en", activity.getResources().getConfiguration().locale.getLanguage());
        // The application context is switched too, so resources read outside this activity follow
        // the chosen language as well.
        assertEquals("en", activity.getApplicationContext().getResources().getConfiguration().locale.getLanguage());

        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("app_language", "").commit();
        helper.updateLocale(activity);
        // With no code chosen, the language comes from the device's "de" configuration.
        assertEquals("de", activity.getResources().getConfiguration().locale.getLanguage());
    }
}
