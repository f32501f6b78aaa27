/*
 * Tests that logging out from the menu clears the saved email and brings back the web registration
 * screen. It saves an email as a prior sign-in would have done, opens the menu, confirms Logout,
 * and waits for the activity the menu starts.
 */
package com.milavan.knight.client.ui.menu;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.milavan.knight.client.R;

import com.milavan.knight.client.ui.Screens;
import com.milavan.knight.client.ui.webregistration.WebRegistrationActivity;
import com.milavan.knight.client.utils.PreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubs.host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Logout from the menu: the signed-in web user is removed and the registration screen comes back. */
@RunWith(RobolectricTestRunner.class)
public class MenuLogoutTest {

    @Test
    @SuppressWarnings("unchecked")
    public void logoutGoesBackToRegistration() {
        // What an earlier sign-in left
        new PreferencesUtil(Host.app()).save("email", "pilot@knight.example");
        // The menu is built after the email is saved so it starts as signed in.
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();

        ((RecyclerView) menu.findViewById(R.id.menu_recycler)).scrollToPosition(7);
        // Logout sits low in the list, so the list is scrolled to position 7 first to bring that
        // row on screen.
        Screens.tap(menu, "Logout");
        Screens.tap(menu, "Yes");

        // A one-element array lets the lambda store the followed screen, since a lambda can only
        // capture effectively final locals.
        Object[] next = new Object[1];
        // Polls for up to 5 seconds until Host.follow returns a started screen, keeping it in
        // next[0].
        assertTrue(Screens.waitFor(() -> (next[0] = Host.follow(menu)) != null, 5000));
        assertEquals(WebRegistrationActivity.class, ((ActivityController<Activity>) next[0]).get().getClass());
        // An empty string back means the saved email was removed.
        assertEquals("", new PreferencesUtil(Host.app()).getString("email"));
    }
}
