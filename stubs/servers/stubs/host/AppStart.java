// The start command: runs the app as Android would, here under Robolectric. It starts the stand-in
// camera and web server on 127.0.0.1, plays the phone's part (Host), launches the manifest's
// launcher activity with the real KnightApplication and follows a user's first session from screen
// to screen: the permission slides (granted as asked), the web account (registered on the stand-in
// web server and verified through the link it prints), the menu, Connect, the camera found over NSD
// and joined in LOCAL mode with its serial id, and the menu showing the camera. It prints each
// activity it reaches and writes a PNG of each screen under target/screens.
// Run: mvn -B -ntp test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
package stubs.host;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.milavan.knight.client.R;
import com.milavan.knight.client.ui.BaseActivity;
import com.milavan.knight.client.ui.discovery.DiscoveryActivity;
import com.milavan.knight.client.ui.menu.MenuActivity;
import com.milavan.knight.client.ui.splash.PermissionsActivity;
import com.milavan.knight.client.ui.webregistration.WebRegistrationActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.nio.file.Files;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.function.BooleanSupplier;

import stubs.camera.StandInCamera;
import stubs.web.StandInWebServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    private static final String EMAIL = "first.user@example.com";
    private static final String PASSWORD = "first-pass-1";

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
        Deque<ActivityController<Activity>> backStack = new ArrayDeque<>();
        ActivityController<Activity> screen = Host.start(launcher);
        for (int step = 0; screen != null && step < 20; step++) {
            Activity activity = screen.get();
            until(() -> false, 300);
            if (activity.isFinishing()) System.out.println("START: " + activity.getClass().getName() + " (passed through)");
            else shot(activity);
            ActivityController<Activity> next = Host.follow(activity);
            if (next == null) next = act(screen);
            // As Android does: a screen left open goes on the back stack, a finished one returns to it.
            if (!activity.isFinishing()) {
                if (next != null) backStack.push(screen.pause().stop());
            } else {
                screen.pause().stop().destroy();
                if (next == null && !backStack.isEmpty()) next = backStack.pop().restart().resume();
            }
            screen = next;
        }
    }

    /** What the user does on a screen that waits for them; the screen it leads to, or null. */
    private ActivityController<Activity> act(ActivityController<Activity> screen) {
        Activity activity = screen.get();
        if (activity instanceof PermissionsActivity) {
            permissionSlides(activity);
        } else if (activity instanceof WebRegistrationActivity) {
            registerVerifyAndLogIn(screen);
        } else if (activity instanceof MenuActivity) {
            if (((BaseActivity) activity).deviceConnector.isDeviceModelAvailable()) {
                TextView title = activity.findViewById(R.id.tvTitle);
                check(until(() -> title.getText().length() > 0, 15000), "the menu shows the camera");
                shot(activity);
                return null;
            }
            tapRow(activity.findViewById(R.id.menu_recycler), R.id.menu_item_title, "Connect");
        } else if (activity instanceof DiscoveryActivity) {
            connectWithSerialId(activity);
        }
        return Host.follow(activity);
    }

    /** The user taps next on each slide; the phone grants each permission asked for. */
    private static void permissionSlides(Activity activity) {
        for (int i = 0; i < 10 && !activity.isFinishing(); i++) {
            Object asked = shadowOf(activity).getLastRequestedPermission();
            activity.findViewById(R.id.button_next).performClick();
            if (shadowOf(activity).getLastRequestedPermission() != asked) {
                String[] permissions = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
                Host.grant(permissions);
                activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode,
                        permissions, new int[permissions.length]);
            }
            until(() -> false, 300);
            if (!activity.isFinishing()) shot(activity);
        }
    }

    /** Registers an account, opens the verify link the web server printed, then logs in. */
    private static void registerVerifyAndLogIn(ActivityController<Activity> screen) {
        Activity activity = screen.get();
        View form = activity.findViewById(R.id.ll_form);
        activity.findViewById(R.id.btn_register).performClick();
        type(activity, R.id.email, EMAIL);
        type(activity, R.id.password, PASSWORD);
        type(activity, R.id.password_verify, PASSWORD);
        until(() -> false, 500); // ButterKnife takes one click per frame
        shot(activity);
        activity.findViewById(R.id.btn_register).performClick();
        check(until(() -> web.getLastVerifyKey() != null && form.getVisibility() == View.VISIBLE, 15000),
                "the web server sends a verify link");
        shot(activity);
        String link = web.verifyLink(web.getLastVerifyKey());
        System.out.println("START: the user opens " + link);
        // singleTop: the link reaches the open screen through onNewIntent, between pause and resume.
        screen.pause().newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(link)).setClass(activity, activity.getClass()))
                .resume();
        check(until(() -> form.getVisibility() == View.VISIBLE, 15000), "the account is verified");
        shot(activity);
        type(activity, R.id.password, PASSWORD);
        activity.findViewById(R.id.btn_login).performClick();
        check(until(() -> shadowOf(activity).peekNextStartedActivity() != null, 15000), "the login opens the app");
    }

    /** Picks the camera found over NSD in LOCAL mode and joins it with the serial id. */
    private static void connectWithSerialId(Activity activity) {
        check(Host.announceCamera(StandInCamera.NAME, StandInCamera.PORT), "the phone announces the camera");
        RecyclerView devices = activity.findViewById(R.id.bottom_sheet_selector_list);
        check(until(() -> devices.getChildCount() > 0, 15000), "the camera is listed");
        shot(activity);
        devices.getChildAt(0).findViewById(R.id.btnLocal).performClick();
        until(() -> false, 300);
        devices.getChildAt(0).findViewById(R.id.card_discovery).performClick();
        View serialBox = activity.findViewById(R.id.splash_bar_serial_id);
        check(until(() -> serialBox.getVisibility() == View.VISIBLE, 20000), "the camera asks for its serial id");
        type(activity, R.id.serial_id, StandInCamera.SERIAL_ID);
        shot(activity);
        activity.findViewById(R.id.email_register_serial_button).performClick();
        check(until(activity::isFinishing, 20000), "the camera accepts the user");
    }

    private static void tapRow(RecyclerView list, int textId, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView label = list.getChildAt(i).findViewById(textId);
            if (label != null && text.contentEquals(label.getText())) {
                list.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static void shot(Activity activity) {
        System.out.println("START: " + activity.getClass().getName() + " -> " + Host.screenshot(activity));
    }

    private static boolean until(BooleanSupplier condition, long timeoutMs) {
        return Host.until(condition, timeoutMs);
    }

    private static void check(boolean done, String what) {
        assertTrue("the start stopped before: " + what, done);
    }
}
