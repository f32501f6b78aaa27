package com.milavan.knight.client.ui.profile;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.milavan.knight.client.StandInCameraRule;
import com.milavan.knight.client.R;
import com.milavan.knight.client.ui.Screens;
import com.milavan.knight.client.ui.discovery.CameraLogin;
import com.milavan.knight.client.ui.splash.PermissionsActivity;
import com.milavan.knight.client.utils.PreferencesUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;


import stubs.camera.StandInCamera;
import stubs.host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static stubs.camera.StandInCamera.ADMIN_EMAIL;

/** The camera's users screen against the stand-in camera: list, add, delete, leave the camera.get(). */
@RunWith(RobolectricTestRunner.class)
public class UserMgmtActivityTest {

    /**
     * Email of the second user, added through the register screen or directly on the camera.
     */
    private static final String CREW = "crew@camera.get().example";
    @Rule
    public final StandInCameraRule camera = new StandInCameraRule();



    @Test
    public void noUserFoundWithoutACamera() {
        // Only the email is saved; there is no CameraLogin.login, so the screen has no camera
        // session.
        new PreferencesUtil(Host.app()).save("email", ADMIN_EMAIL);
        UserMgmtActivity users = Robolectric.buildActivity(UserMgmtActivity.class).setup().get();
        assertTrue(Screens.shows(users, "No user found"));
    }

    @Test
    public void addAUserWithEmailAndRole() {
        CameraLogin.login(ADMIN_EMAIL);
        // The controller is kept so the list screen can be paused while registering and resumed
        // afterwards.
        ActivityController<UserMgmtActivity> usersScreen = Robolectric.buildActivity(UserMgmtActivity.class).setup();
        UserMgmtActivity users = usersScreen.get();
        assertTrue(Screens.shows(users, ADMIN_EMAIL));

        Screens.click(users.findViewById(R.id.btnCheck));
        // Pausing mirrors the list screen going to the background when the register screen opens;
        // resume below brings it back to show the new user.
        usersScreen.pause();
        RegisterActivity register = Host.<RegisterActivity>follow(users).get();
        Screens.click(register.findViewById(R.id.btnRegister));
        // An empty email is rejected before anything is sent to the camera.
        assertTrue(Screens.shows(register, "Please enter valid email"));
        // Waiting for the message to disappear makes sure the next check sees a new message, not
        // the first one still on screen.
        assertTrue(Screens.waitFor(() -> !Screens.showsNow(register, "Please enter valid email"), 10000));
        ((EditText) register.findViewById(R.id.reg_email)).setText("crew-at-camera");
        Screens.click(register.findViewById(R.id.btnRegister));
        // A string without a valid email shape is rejected the same way.
        assertTrue(Screens.shows(register, "Please enter valid email"));

        ((Spinner) register.findViewById(R.id.reg_role)).setSelection(1);
        ((EditText) register.findViewById(R.id.reg_email)).setText(CREW);
        // Spinner position 1 is the role the camera must record as ROLE_USER.
        Screens.click(register.findViewById(R.id.btnRegister));
        // The register screen finishes itself once the camera has added the user.
        assertTrue(Screens.waitFor(register::isFinishing, 10000));
        assertEquals(StandInCamera.ROLE_USER, camera.get().userRole(CREW));

        usersScreen.resume();
        assertTrue(Screens.shows(users, CREW));
    }

    @Test
    public void deleteAUser() {
        // The user is added on the camera directly, so only deletion goes through the screen.
        camera.get().addUser(CREW, StandInCamera.ROLE_USER);
        CameraLogin.login(ADMIN_EMAIL);
        UserMgmtActivity users = Robolectric.buildActivity(UserMgmtActivity.class).setup().get();
        assertTrue(Screens.shows(users, CREW));
        // Checking that loading is gone ensures the list rows are in place before they are
        // searched.
        assertFalse(Screens.showsNow(users, users.getString(R.string.loading)));

        RecyclerView list = users.findViewById(R.id.recyclerView);
        // Clicks the delete button of every laid-out row whose email is exactly CREW.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.tvUserEmail)).getText().toString().equals(CREW)) {
                Screens.click(row.findViewById(R.id.btnDeleteUser));
            }
        }
        assertTrue(Screens.shows(users, "Deleted " + CREW + " successfully!"));
        assertEquals(-1, camera.get().userRole(CREW));
        // Only the admin row remains, so the list is not empty and "No user found" is not shown.
        assertTrue(Screens.waitFor(() -> list.getAdapter().getItemCount() == 1, 5000));
        assertFalse(Screens.showsNow(users, "No user found"));
    }

    @Test
    public void theOnlyAdminLeavesTheCamera() {
        CameraLogin.login(ADMIN_EMAIL);
        UserMgmtActivity users = Robolectric.buildActivity(UserMgmtActivity.class).setup().get();
        assertTrue(Screens.shows(users, ADMIN_EMAIL));
        Menu menu = ((Toolbar) users.findViewById(R.id.toolbar)).getMenu();
        // The leave item is read only after it becomes visible, up to 5 seconds.
        assertTrue(Screens.waitFor(() -> menu.findItem(R.id.action_leave_camera).isVisible(), 5000));

        menu.performIdentifierAction(R.id.action_leave_camera, 0);
        Screens.tap(users, "Yes");

        Object[] next = new Object[1];
        // Polls until the screen has started another activity, keeping it in next[0].
        assertTrue(Screens.waitFor(() -> (next[0] = Host.follow(users)) != null, 10000));
        assertEquals(PermissionsActivity.class, ((ActivityController<?>) next[0]).get().getClass());
        // After leaving, the camera has no users at all and the phone has disconnected from it.
        assertEquals(0, camera.get().userCount());
        assertTrue(Screens.waitFor(() -> camera.get().connectedClients() == 0, 5000));
    }

    @Test
    public void leavingTellsWhenTheCameraDoesNotDeleteTheUser() {
        CameraLogin.login(ADMIN_EMAIL);
        UserMgmtActivity users = Robolectric.buildActivity(UserMgmtActivity.class).setup().get();
        Menu menu = ((Toolbar) users.findViewById(R.id.toolbar)).getMenu();
        // The delete below runs only once the leave item is visible, so the screen is fully set up
        // first.
        assertTrue(Screens.waitFor(() -> menu.findItem(R.id.action_leave_camera).isVisible(), 5000));
        // The user is gone from the camera meanwhile, so the camera refuses the screen's delete
        users.userRepository.delete(users.userRepository.getUser(ADMIN_EMAIL)).blockingFirst();

        menu.performIdentifierAction(R.id.action_leave_camera, 0);
        Screens.tap(users, "Yes");
        // The leave flow shows this message when the camera does not delete the user.
        assertTrue(Screens.shows(users, "Unable to delete user"));
    }

    @Test
    public void aUserWhoIsNoAdminIsToldToAskTheAdmin() {
        // The user exists on the camera with the user role before logging in, so the screen sees a
        // non-admin.
        camera.get().addUser(CREW, StandInCamera.ROLE_USER);
        CameraLogin.login(CREW);
        Activity users = Robolectric.buildActivity(UserMgmtActivity.class).setup().get();
        assertTrue(Screens.shows(users, "Please contact the admin to enable user management"));
    }
}
