/*
 * Tests the connectivity test screen as it is opened from the preferences, against the camera that
 * StandInCameraRule provides. clickConnectivityTest finds the "connectivity_test" preference,
 * calls its click listener, and builds the screen from the intent that the listener started. The
 * first test lets real downloads run and checks the first graph series and the rate text. The
 * second test moves the clock a minute ahead and feeds the received-byte counter at a fixed rate,
 * so that the expected first rate is known.
 */
package com.milavan.knight.client.ui.connectivitytest;

import android.content.Intent;
import android.os.SystemClock;
import android.preference.Preference;
import android.preference.PreferenceFragment;

import com.jjoe64.graphview.series.Series;
import com.milavan.knight.client.StandInCameraRule;
import com.milavan.knight.client.R;
import com.milavan.knight.client.preferences.PreferencesActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowTrafficStats;

import java.time.Duration;

import stubs.camera.StandInCamera;
import stubs.host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Preferences, then the connectivity test: the data rate of repeated downloads of the camera's test file. */
@RunWith(RobolectricTestRunner.class)
public class ConnectivityTestActivityTest {

    @Rule
    public final StandInCameraRule camera = new StandInCameraRule();



    @Test
    public void showsTheDataRateOfRealDownloads() {
        Host.connectLocalCamera(StandInCamera.NAME, StandInCamera.PORT);
        PreferencesActivity preferences = Robolectric.buildActivity(PreferencesActivity.class).setup().get();
        ActivityController<ConnectivityTestActivity> screen = clickConnectivityTest(preferences);
        ConnectivityTestActivity activity = screen.get();

        Series<?> instant = activity.graph.getGraph().getSeries().get(0);
        // The test waits up to 15 s for the first series to hold at least one point above 1.
        assertTrue(Host.waitWithRunningClock(() -> !instant.isEmpty() && instant.getHighestValueY() > 1, 15000));
        // The text pattern accepts values such as "MB/S: 3.25" and also an exponent form such as
        // "MB/S: 1.0E2".
        assertTrue(activity.tvDataRate.getText().toString().matches("MB/S: \\d+\\.\\d+(E\\d+)?"));
        screen.pause();
    }

    /** Bytes come in at a steady 1 MB/s: the first rate shown is 1 MB/s, however long the phone has been on. */
    @Test
    public void theFirstRateShownIsTheRateSinceTheTestBegan() {
        // The clock is moved a minute ahead so that elapsedRealtime is far from zero. A rate
        // measured from boot rather than from the start of the test would then come out well below
        // 1.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(1));
        Host.connectLocalCamera(StandInCamera.NAME, StandInCamera.PORT);
        PreferencesActivity preferences = Robolectric.buildActivity(PreferencesActivity.class).setup().get();
        long start = SystemClock.elapsedRealtime();
        // The counter is reset just before the screen opens, so all bytes counted belong to this
        // test.
        ShadowTrafficStats.setTotalRxBytes(0);
        ActivityController<ConnectivityTestActivity> screen = clickConnectivityTest(preferences);
        Series<?> instant = screen.get().graph.getGraph().getSeries().get(0);
        assertTrue(Host.waitFor(() -> {
            // The counter is set to 1024 bytes per elapsed ms, which is 1,024,000 bytes/s. With a
            // megabyte of either 1,000,000 or 1,048,576 bytes this is about 0.98 to 1.02, inside
            // the 0.2 tolerance. The int cast holds for the 15 s wait.
            ShadowTrafficStats.setTotalRxBytes((int) (1024 * (SystemClock.elapsedRealtime() - start)));
            return !instant.isEmpty();
        }, 15000));
        // The lowest value is checked so that the first plotted point is included.
        assertEquals(1.0, instant.getLowestValueY(), 0.2);
        screen.pause();
    }

    private static ActivityController<ConnectivityTestActivity> clickConnectivityTest(PreferencesActivity preferences) {
        PreferenceFragment fragment = (PreferenceFragment) preferences.getFragmentManager()
                .findFragmentById(R.id.preferences_container);
        Preference item = fragment.findPreference("connectivity_test");
        // The listener must return true to report the click as handled.
        assertTrue(item.getOnPreferenceClickListener().onPreferenceClick(item));
        Intent next = shadowOf(preferences).getNextStartedActivity();
        assertEquals(ConnectivityTestActivity.class.getName(), next.getComponent().getClassName());
        // The screen is built from the intent that the preference started, so it gets any extras
        // that intent carries.
        return Robolectric.buildActivity(ConnectivityTestActivity.class, next).setup();
    }
}
