/*
 * Tests the first-run permissions flow, which shows one slide per unmet condition, asks for
 * permissions, creates the app's folders and opens the menu. One test turns GPS off and airplane
 * mode on, then clicks Next through every slide, granting each permission request as it comes. It
 * checks the slide order, the menu launch and the folders made. The other test blocks the creation
 * of one folder and expects an error dialog whose OK button closes the screen.
 */
package com.milavan.knight.client.ui.splash;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;
import android.widget.TextView;

import com.milavan.knight.client.R;
import com.milavan.knight.client.ui.menu.MenuActivity;
import com.milavan.knight.client.utils.BasePath;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each test builds its own PermissionsActivity and reads its started activities and requested
 * permissions through the Robolectric shadow.
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionsActivityTest {

    @Test
    public void showsOneSlidePerUnmetConditionThenMakesTheFoldersAndOpensTheMenu() {
        // The phone with GPS off and in airplane mode (read through Settings.System, where Robolectric keeps it).
        shadowOf((LocationManager) Host.app().getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        Settings.System.putInt(Host.app().getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 1);
        PermissionsActivity activity = Robolectric.buildActivity(PermissionsActivity.class).setup().get();

        List<String> titles = new ArrayList<>();
        // At most 8 rounds, ending early once the activity finishes; each round reads the current
        // slide title and clicks Next.
        for (int i = 0; i < 8 && !activity.isFinishing(); i++) {
            // Always waits the full 200 ms, since the condition is never true, so the slide change
            // can settle.
            Host.until(() -> false, 200);
            titles.add(((TextView) activity.findViewById(R.id.intro_slide_container)
                    .findViewById(R.id.tvTitle)).getText().toString());
            // The previous request object is kept so a new one can be spotted by reference.
            Object before = shadowOf(activity).getLastRequestedPermission();
            activity.findViewById(R.id.button_next).performClick();
            // A different request object means this click asked for permissions, which are then
            // granted and answered.
            if (shadowOf(activity).getLastRequestedPermission() != before) {
                String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
                Host.grant(asked);
                // The result array is all zeros, and zero is PackageManager.PERMISSION_GRANTED, so
                // every asked permission reads as granted; request code 1 is what the activity
                // receives.
                activity.onRequestPermissionsResult(1, asked, new int[asked.length]);
                shadowOf(activity).getNextStartedActivity(); // the system's permission screen
            }
        }

        // A slide can be read in more than one round, so titles are de-duplicated in first-seen
        // order before comparing.
        assertEquals(Arrays.asList("Gallery", "Location for Wifi", "Disable Airplane Mode", "Enable GPS"),
                new ArrayList<>(new java.util.LinkedHashSet<>(titles)));
        assertEquals(MenuActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // By the end the ota folder exists and the YML file has content.
        assertTrue(BasePath.getOtaFolder().isDirectory());
        assertTrue(BasePath.getYMLFile().length() > 0);
    }

    @Test
    public void aFolderThatCannotBeMadeShowsTheErrorDialogWhoseOkCloses() throws Exception {
        // Both permissions are granted beforehand, so setup goes straight to making the folders.
        Host.grant(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
        // A plain file named ota takes the place where the ota folder would be made, so making
        // that folder fails.
        assertTrue(new File(BasePath.getBaseFolder(), "ota").createNewFile());

        PermissionsActivity activity = Robolectric.buildActivity(PermissionsActivity.class).setup().get();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().contains("ota"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        // No activity is started while the error is shown.
        assertEquals(null, next);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.until(() -> false, 100);
        // OK on the error dialog closes the screen.
        assertTrue(activity.isFinishing());
    }
}
