// The start command: runs the app as Android would, here under Robolectric. It starts the stand-in
// camera and web server on 127.0.0.1, plays the phone's part (Host), launches the manifest's
// launcher activity with the real KnightApplication, follows it from screen to screen, prints each
// activity it reaches and writes a PNG of each screen under target/screens.
// Run: mvn -B -ntp test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
package stubs.host;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;

import stubs.camera.StandInCamera;
import stubs.web.StandInWebServer;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    private static StandInCamera camera;
    private static StandInWebServer web;

    @BeforeClass
    public static void startStandIns() throws Exception {
        camera = new StandInCamera(Files.createTempDirectory("camera").toFile());
        camera.start();
        web = new StandInWebServer(0);
        web.start();
        Host.useThisMachine(web.getBaseUrl());
    }

    @AfterClass
    public static void stopStandIns() {
        if (camera != null) camera.stop();
        if (web != null) web.stop();
    }

    @Test
    public void start() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(Host.app().getPackageName());
        ResolveInfo info = Host.app().getPackageManager().queryIntentActivities(launcher, 0).get(0);
        launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        ActivityController<Activity> screen = Host.start(launcher);
        for (int step = 0; screen != null && step < 12; step++) {
            Activity activity = screen.get();
            Host.idleFor(300);
            File png = Host.screenshot(activity);
            System.out.println("START: " + activity.getClass().getName() + " -> " + png);
            ActivityController<Activity> next = Host.follow(activity);
            if (next == null) next = act(activity);
            screen = next;
        }
    }

    /** What the user does on a screen that waits for them; null when the tour ends there. */
    private ActivityController<Activity> act(Activity activity) {
        if (activity.getClass().getSimpleName().equals("PermissionsActivity")) {
            // The user taps next on each slide; the phone grants each permission asked for.
            for (int i = 0; i < 10 && !activity.isFinishing(); i++) {
                activity.findViewById(com.milavan.knight.client.R.id.button_next).performClick();
                if (shadowOf(activity).getLastRequestedPermission() != null) {
                    String[] permissions = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
                    Host.grant(permissions);
                    int[] results = new int[permissions.length];
                    activity.onRequestPermissionsResult(
                            shadowOf(activity).getLastRequestedPermission().requestCode, permissions, results);
                }
                Host.idleFor(200);
                ActivityController<Activity> next = Host.follow(activity);
                if (next != null) return next;
            }
        }
        return null;
    }
}
