/*
 * Builds an intro with one slide for each unmet prerequisite, then opens the menu screen. onCreate
 * checks storage and fine-location permissions, airplane mode, GPS availability and mobile data,
 * and adds a slide for each problem it finds. If it finds none, it goes straight to
 * startNextActivity. Slides about system settings carry a message button that opens the matching
 * settings screen. Both the finished intro and the no-problem path run startNextActivity, which
 * creates directories and loads a YML file before launching MenuActivity; on an IOException it
 * shows an error dialog that closes the activity instead.
 */
package com.milavan.knight.client.ui.splash;

import agency.tango.materialintroscreen.MaterialIntroActivity;
import agency.tango.materialintroscreen.MessageButtonBehaviour;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import com.milavan.knight.client.R;
import com.milavan.knight.client.app.KnightApplication;
import com.milavan.knight.client.network.ConnectionUtils;
import com.milavan.knight.client.ui.menu.MenuActivity;
import com.milavan.knight.client.utils.FileUtils;
import com.milavan.knight.client.utils.GPS;

import java.io.IOException;

import timber.log.Timber;

public class PermissionsActivity extends MaterialIntroActivity implements SplashContract.View {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Status and navigation bar colors can only be set on Lollipop and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.dark));
            getWindow().setNavigationBarColor(getResources().getColor(R.color.dark));
        }
        super.onCreate(savedInstanceState);


        // Set by any check that adds a slide; it stays false only when every check passes.
        boolean moveNext = false;

        // The checks run only in onCreate, so a condition that changes while the intro is open
        // does not add or remove slides.
        if (isPermissionNotGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            moveNext = true;
            PermissionSlideFragment gallerySlide = new PermissionSlideFragment();
            gallerySlide.setPermissions(
                    new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                    }
            );
            gallerySlide.setTitle("Gallery");
            gallerySlide.setDescription("Store images and videos from the Cinder device to your phone");
            gallerySlide.setDrawable(R.drawable.ic_gallery);
            addSlide(gallerySlide);
        }

        if (isPermissionNotGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
            moveNext = true;
            PermissionSlideFragment wifiSlide = new PermissionSlideFragment();
            wifiSlide.setPermissions(
                    new String[]{
                            Manifest.permission.ACCESS_FINE_LOCATION
                    }
            );
            wifiSlide.setTitle("Location for Wifi");
            wifiSlide.setDescription("Location permissions are required for connecting your phone to the Cinder device via Wifi");
            wifiSlide.setDrawable(R.drawable.location_wifi);
            addSlide(wifiSlide);
        }

        final GPS gps = new GPS(getApplicationContext());

        // This slide and the GPS slide get no permission array; the user fixes these conditions
        // through the message button that opens system settings.
        if (gps.isInAirplaneMode()) {
            moveNext = true;
            PermissionSlideFragment airplaneModeSlide = new PermissionSlideFragment();
            airplaneModeSlide.setTitle("Disable Airplane Mode");
            airplaneModeSlide.setDescription("Disabling Airplane Mode is required for connecting your phone to the Cinder device");
            airplaneModeSlide.setDrawable(R.drawable.location_wifi);
            // The label is passed with the click action; openAirplaneModeActivity falls back to
            // wireless settings if the airplane-mode screen cannot be opened.
            addSlide(airplaneModeSlide,
                    new MessageButtonBehaviour(view -> openAirplaneModeActivity(), "Disable Airplane Mode")
            );

        }

        if (!gps.getAvailability()) {
            moveNext = true;
            PermissionSlideFragment gpsSlide = new PermissionSlideFragment();
            gpsSlide.setTitle("Enable GPS");
            gpsSlide.setDescription("High Accuracy GPS is required for connecting your phone to the Cinder device via Wifi Direct");
            gpsSlide.setDrawable(R.drawable.location_airplane);
            addSlide(gpsSlide,
                    new MessageButtonBehaviour(view -> startActivityIntent(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS)), "Turn On GPS")
            );
        }


        final ConnectionUtils connectionUtils = new ConnectionUtils(getApplicationContext());

        if (connectionUtils.isConnectedByMobileData()) {
            moveNext = true;
            PermissionSlideFragment mobileDataSlide = new PermissionSlideFragment();
            mobileDataSlide.setTitle("Disable Mobile Data");
            mobileDataSlide.setDescription("We recommend you disable mobile data while connecting to your Cinder device.\nPlease turn it off by pulling down the notification bar.\nOnce turned off, click the button to proceed.");
            mobileDataSlide.setDrawable(R.drawable.ic_mobile_data);
            addSlide(mobileDataSlide);
        }

        enableLastSlideAlphaExitTransition(true);

        // With nothing to ask, the intro is skipped and the menu opens directly from onCreate.
        if (!moveNext) {
            startNextActivity();
        }
    }

    /**
     * Only the first result is checked, which fits slides that each request a single permission;
     * on a grant the intro advances as if the user had pressed next.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array, which Android delivers when the request is interrupted, leaves
        // the intro on the same slide.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            moveToNext();
        }
    }

    @Override
    public void onFinish() {
        startNextActivity();
    }

    /**
     * Tries airplane-mode settings first, then wireless settings, and shows a snackbar if neither
     * screen can be started.
     */
    private void openAirplaneModeActivity() {
        try {
            Intent startIntent = new Intent(android.provider.Settings.ACTION_AIRPLANE_MODE_SETTINGS);
            startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Started directly, so a failure here reaches the catch below instead of
            // startActivityIntent's toast.
            startActivity(startIntent);
        } catch (ActivityNotFoundException e1) {
            try {
                Intent wirelessSettingsIntent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
                wirelessSettingsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivityIntent(wirelessSettingsIntent);
            } catch (ActivityNotFoundException e2) {
                Snackbar.make(findViewById(android.R.id.content), getString(R.string.dialog_disable_airplane_mode), Snackbar.LENGTH_LONG)
                        .show();
            }
        }
    }

    /**
     * The directories and the YML file must be ready before MenuActivity opens; on an IOException
     * the menu is not started.
     */
    private void startNextActivity() {
        try {
            KnightApplication.createDirs();
            FileUtils.loadYMLFile(getApplicationContext());
        } catch (IOException e) {
            e.printStackTrace();
            createErrorDialog(e.getMessage());
            return;
        }

        // finish removes this screen, so pressing back in the menu does not return to the intro.
        startActivity(new Intent(this, MenuActivity.class));
        finish();
    }

    private void startActivityIntent(Intent intent) {
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "Unable to start activity", Toast.LENGTH_SHORT).show();
            Timber.e(e);
        }
    }

    /**
     * The dialog cannot be cancelled, so the OK button is the only way to close it, and that
     * button finishes the activity.
     */
    private void createErrorDialog(String errorMessage) {
        AlertDialog alertDialog = new AlertDialog.Builder(this, R.style.AlertDialogTheme).create();
        alertDialog.setIcon(android.R.drawable.ic_dialog_info);
        alertDialog.setMessage(errorMessage);
        alertDialog.setCancelable(false);
        alertDialog.setButton(getString(android.R.string.ok), (dialog, which) -> finish());
        alertDialog.show();
    }

    private boolean isPermissionNotGranted(String permission) {
        return ContextCompat.checkSelfPermission(getApplicationContext(), permission)
                != PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Simulates a click on the intro's own next button, so the library's normal slide-change logic
     * runs.
     */
    private void moveToNext() {
        findViewById(R.id.button_next).performClick();
    }
}
