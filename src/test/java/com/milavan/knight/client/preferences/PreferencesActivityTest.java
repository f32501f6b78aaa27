/*
 * Opens PreferencesActivity as a logged-in admin against the camera that StandInCameraRule runs,
 * and works through its items by calling their listeners directly. The first test checks the
 * connection and Wi-Fi summaries and the language list, starts the update check, answers the Wi-Fi
 * Direct reset dialog, then picks English and expects a restart into MenuActivity under that
 * locale. The second test loses the camera after the screen has been paused and resumed twice, and
 * expects exactly one lost-connection dialog.
 */
package com.milavan.knight.client.preferences;

import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.milavan.knight.client.StandInCameraRule;
import com.milavan.knight.client.R;
import com.milavan.knight.client.ui.Screens;
import com.milavan.knight.client.models.CameraMode;
import com.milavan.knight.client.ui.discovery.CameraLogin;
import com.milavan.knight.client.ui.menu.MenuActivity;
import com.milavan.knight.client.ui.update.UpgradeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import stubs.camera.StandInCamera;
import stubs.host.Host;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings from the menu: language, connection mode and the camera's Wi-Fi, update check, forgetting Wi-Fi Direct groups. */
@RunWith(RobolectricTestRunner.class)
public class PreferencesActivityTest {

    /**
     * Starts a fresh camera before each test and stops it afterwards.
     */
    @Rule
    public final StandInCameraRule camera = new StandInCameraRule();



    @Test
    @Config(qualifiers = "de") // a phone in another language than the one picked
    public void showsTheConnectionAndDoesEachItem() {
        CameraLogin.login(StandInCamera.ADMIN_EMAIL);
        PreferencesActivity screen = Robolectric.buildActivity(PreferencesActivity.class).setup().get();
        PreferenceFragment fragment = (PreferenceFragment) screen.getFragmentManager().findFragmentById(R.id.preferences_container);

        assertEquals(CameraMode.LOCAL.getTitle(), fragment.findPreference("connection_mode").getSummary());
        Preference wifi = fragment.findPreference("wifi_info");
        // The Wi-Fi summary is filled in asynchronously, so it is polled for up to 5 s.
        assertTrue(Host.until(() -> wifi.getSummary() != null, 5000));
        // Wi-Fi label and SSID, then the signal percentage, then the address, each on its own
        // line.
        assertEquals(screen.getString(R.string.wifi) + " : " + StandInCamera.WIFI_SSID + "\n82%\n127.0.0.1", wifi.getSummary());

        ListPreference language = (ListPreference) fragment.findPreference("app_language");
        // The empty value comes first and stands for the device language; English is the only
        // translation listed.
        assertArrayEquals(new CharSequence[]{"", "en"}, language.getEntryValues());
        assertEquals(Arrays.asList(screen.getString(R.string.use_device_language), "English"), Arrays.asList(language.getEntries()));
        // No language has been chosen yet, so the summary shows the device-language entry.
        assertEquals(screen.getString(R.string.use_device_language), language.getSummary());

        click(fragment, "check_update");
        assertEquals(UpgradeActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        click(fragment, "forget_wifi_direct_connections");
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.NEGATIVE).performClick();
        assertTrue("reset shown", Screens.shows(screen, "Wi-Fi Direct Connections Reset"));

        // A true return means the change is accepted.
        assertTrue(language.getOnPreferenceChangeListener().onPreferenceChange(language, "en"));
        assertEquals(MenuActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
        assertEquals("en", screen.getResources().getConfiguration().locale.getLanguage());
    }

    @Test
    public void aLostConnectionShowsOneDialogAfterTheScreenWasLeftAndResumed() {
        CameraLogin.login(StandInCamera.ADMIN_EMAIL);
        ActivityController<PreferencesActivity> controller = Robolectric.buildActivity(PreferencesActivity.class).setup();
        // Two pause and resume cycles happen before the loss, and the count below must still be
        // one.
        controller.pause().resume().pause().resume();
        String title = controller.get().getString(R.string.dialog_lost_connection_title);
        camera.get().stop();
        assertTrue(Host.until(() -> Screens.dialogShown(title), 10000));
        // Waits 500 ms on a condition that never holds, so any second dialog has time to appear.
        Host.until(() -> false, 500);
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(dialog -> dialog.isShowing()
                && title.contentEquals(((TextView) dialog.findViewById(R.id.md_title)).getText())).count());
    }

    /**
     * Fails unless the listener reports the click as handled, then waits 200 ms for whatever the
     * click started.
     */
    private static void click(PreferenceFragment fragment, String key) {
        Preference item = fragment.findPreference(key);
        assertTrue(item.getOnPreferenceClickListener().onPreferenceClick(item));
        Host.until(() -> false, 200);
    }
}
