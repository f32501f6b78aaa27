/*
 * Runs the web account screen against one StandInWebServer started for the whole class, with Host
 * pointed at its base URL. Accounts are made beforehand by sending the server's own HTTP requests,
 * verified or not, so each test starts from a known account state. The tests then type into the
 * screen and read its messages. Email links are opened as ACTION_VIEW intents, which must resolve
 * to this singleTop screen and are delivered to the running instance through newIntent. The tests
 * share one server, so each uses its own email addresses.
 */
package com.milavan.knight.client.ui.webregistration;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.EditText;

import com.milavan.knight.client.R;
import com.milavan.knight.client.ui.Screens;
import com.milavan.knight.client.ui.menu.MenuActivity;
import com.milavan.knight.client.ui.splash.PermissionsActivity;
import com.milavan.knight.client.utils.PreferencesUtil;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import stubs.host.Host;
import stubs.web.StandInWebServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The web account screen against the stand-in web server: sign in, register, verify, recover. */
@RunWith(RobolectricTestRunner.class)
public class WebRegistrationActivityTest {

    private static StandInWebServer web;

    @BeforeClass
    public static void startWeb() throws IOException {
        // Port 0 is passed, so the tests always take the address from getBaseUrl() and never from
        // a fixed number.
        web = new StandInWebServer(0);
        web.start();
        // From here on the app's web requests go to this server's base URL.
        Host.useThisMachine(web.getBaseUrl());
    }

    @AfterClass
    public static void stopWeb() {
        web.stop();
    }

    @Test
    public void logInGoesOnToPermissionsAndMenu() throws IOException {
        // A verified account, so the login can succeed.
        account("pilot@knight.example", "night-vision", true);
        // Granted at an earlier start of the app, so the permission screen goes straight on
        Host.grant(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
        // Another account is still signed in here, and a menu has shown it
        new PreferencesUtil(Host.app()).save("email", "earlier@knight.example");
        // A menu built while the earlier account is saved, so the final check proves that the menu
        // shows the newly signed-in account and not the earlier one.
        Robolectric.buildActivity(MenuActivity.class).setup();
        ActivityController<WebRegistrationActivity> screen = Robolectric.buildActivity(WebRegistrationActivity.class).setup();
        WebRegistrationActivity activity = screen.get();

        login(activity, "pilot@knight.example", "night-vision");

        assertTrue(Screens.shows(activity, "Logged In"));
        // After a successful login the screen starts PermissionsActivity, which in turn starts
        // MenuActivity.
        ActivityController<Activity> permissions = next(activity);
        assertEquals(PermissionsActivity.class, permissions.get().getClass());
        ActivityController<Activity> menu = next(permissions.get());
        assertEquals(MenuActivity.class, menu.get().getClass());
        assertTrue(((android.widget.TextView) menu.get().findViewById(R.id.tvUserEmail)).getText().toString()
                .contains("pilot@knight.example"));
    }

    @Test
    public void loginErrorsShowTheMessagesOfTheirCodes() throws IOException {
        // One verified and one unverified account, so the errors for a wrong password and for a
        // missing verification can both be reached.
        account("pilot2@knight.example", "night-vision", true);
        account("late@knight.example", "night-vision", false);
        WebRegistrationActivity activity = Robolectric.buildActivity(WebRegistrationActivity.class).setup().get();

        // An address without "@" is rejected as an invalid email.
        login(activity, "pilot2-at-knight", "night-vision");
        assertTrue(Screens.shows(activity, "Invalid email"));
        // "short" has 5 characters, too few for the length check.
        login(activity, "pilot2@knight.example", "short");
        assertTrue(Screens.shows(activity, "Password length should be more than 8 characters"));
        // The account exists but the password differs.
        login(activity, "pilot2@knight.example", "wrong-password");
        assertTrue(Screens.shows(activity, "Invalid password"));
        // Correct credentials, but the account was never verified.
        login(activity, "late@knight.example", "night-vision");
        assertTrue(Screens.shows(activity, "Account not verified"));
        login(activity, "tester@mail.example", "PLACEHOLDER_PASSWORD");
        assertTrue(Screens.shows(activity, "User does not exist"));
        // No account was made for either this address or the one before, so both give the same
        // message.
        login(activity, "nobody@knight.example", "night-vision");
        assertTrue(Screens.shows(activity, "User does not exist"));
    }

    @Test
    public void registerThenTheVerifyLinkVerifiesOnceThenExpires() {
        ActivityController<WebRegistrationActivity> screen = Robolectric.buildActivity(WebRegistrationActivity.class).setup();
        WebRegistrationActivity activity = screen.get();

        // Register is clicked once before the fields are filled and again after each change of the
        // fields.
        Screens.click(activity.findViewById(R.id.btn_register));
        type(activity, R.id.email, "new@knight.example");
        type(activity, R.id.password, "night-vision");
        // The second password differs by one letter from the first, so the screen refuses before
        // any request is sent.
        type(activity, R.id.password_verify, "night-visions");
        Screens.click(activity.findViewById(R.id.btn_register));
        assertTrue(Screens.shows(activity, "Passwords entered do not match"));
        type(activity, R.id.password_verify, "night-vision");
        Screens.click(activity.findViewById(R.id.btn_register));
        assertTrue(Screens.shows(activity, "Please check your email for email verification"));

        // The server keeps the key of the latest verification email, so this is the link the
        // registration just asked for.
        String link = web.verifyLink(web.getLastVerifyKey());
        openLink(screen, link);
        assertTrue(Screens.shows(activity, "Account verified successfully"));
        // The same link opened again must fail, because a verify key works once.
        openLink(screen, link);
        assertTrue(Screens.shows(activity, "Verification expired"));
    }

    @Test
    public void resendVerificationThenRecoverThePassword() throws IOException {
        account("slow@knight.example", "night-vision", false);
        ActivityController<WebRegistrationActivity> screen = Robolectric.buildActivity(WebRegistrationActivity.class).setup();
        WebRegistrationActivity activity = screen.get();

        // The same click, type, click pattern as Register, here for resending the verification.
        Screens.click(activity.findViewById(R.id.btn_resend_verification));
        type(activity, R.id.email, "slow@knight.example");
        Screens.click(activity.findViewById(R.id.btn_resend_verification));
        assertTrue(Screens.shows(activity, "Please check your email for email verification"));
        openLink(screen, web.verifyLink(web.getLastVerifyKey()));
        assertTrue(Screens.shows(activity, "Account verified successfully"));

        Screens.click(activity.findViewById(R.id.btn_forgot_pwd));
        type(activity, R.id.email, "slow@knight.example");
        Screens.click(activity.findViewById(R.id.btn_forgot_pwd));
        assertTrue(Screens.shows(activity, "Please check your email for password recovery instructions"));
        // The recovery link reopens the screen in its new-password state with the email already
        // filled in.
        openLink(screen, web.recoveryLink(web.getLastRecoveryKey()));
        assertTrue(Screens.shows(activity, "Please enter your new password"));
        assertEquals("slow@knight.example", ((EditText) activity.findViewById(R.id.email)).getText().toString());

        type(activity, R.id.password, "brand-new-pass");
        type(activity, R.id.password_verify, "brand-new-pass");
        Screens.click(activity.findViewById(R.id.btn_forgot_pwd));
        // The new password completes recovery and signs the user in.
        assertTrue(Screens.shows(activity, "Logged In"));
    }

    /** The link of an account email, opened on the phone: Android hands it to the running screen (singleTop). */
    private static void openLink(ActivityController<WebRegistrationActivity> screen, String link) {
        // The email link as the phone's browser would hand it to Android.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        // Resolving through the package manager checks that the manifest really routes the link to
        // this screen.
        ResolveInfo resolved = Host.app().getPackageManager().resolveActivity(intent, 0);
        assertNotNull("no screen opens " + link, resolved);
        ActivityInfo handler = resolved.activityInfo;
        assertEquals(WebRegistrationActivity.class.getName(), handler.name);
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TOP, handler.launchMode);
        // A singleTop screen that is already running gets the link through onNewIntent, hence
        // pause, newIntent, resume rather than a new activity.
        screen.pause().newIntent(intent).resume();
    }

    /** The screen the given one starts (the snackbar's time runs out first). */
    private static ActivityController<Activity> next(Activity from) {
        // A one-element holder lets the polled lambda keep the controller it found.
        Object[] next = new Object[1];
        Screens.waitFor(() -> (next[0] = Host.follow(from)) != null, 10000);
        assertNotNull("no next screen after " + from.getClass().getSimpleName(), next[0]);
        // Host.follow comes back as an Object, so the cast is unchecked.
        @SuppressWarnings("unchecked") ActivityController<Activity> screen = (ActivityController<Activity>) next[0];
        return screen;
    }

    /**
     * Fills both fields and presses Login; because each call replaces the fields' text, one screen
     * can try many logins.
     */
    private static void login(Activity activity, String email, String password) {
        type(activity, R.id.email, email);
        type(activity, R.id.password, password);
        Screens.click(activity.findViewById(R.id.btn_login));
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** An account made on the stand-in as the app would make it, verified through its link when asked. */
    private static void account(String email, String password, boolean verified) throws IOException {
        // Makes the account the way the app does, with a form body whose name is fixed to "pilot".
        send("POST", "v0.9/user/", "email=" + email + "&password=" + password + "&name=pilot");
        if (verified) {
            // Asks for a verification email, then opens its link by path: send() adds the base URL
            // itself, so the link's base URL is cut off.
            send("POST", "v0.9/verify/", "email=" + email);
            send("GET", web.verifyLink(web.getLastVerifyKey()).substring(web.getBaseUrl().length()), null);
        }
    }

    private static int send(String method, String path, String form) throws IOException {
        // Each call opens its own connection to the server's base URL plus the given path.
        HttpURLConnection connection = (HttpURLConnection) new URL(web.getBaseUrl() + path).openConnection();
        connection.setRequestMethod(method);
        if (form != null) {
            connection.setDoOutput(true);
            // The body is written and its stream closed before the response code is read.
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        // Reading the response code makes the request complete; callers ignore the value it
        // returns.
        int code = connection.getResponseCode();
        connection.disconnect();
        return code;
    }
}
