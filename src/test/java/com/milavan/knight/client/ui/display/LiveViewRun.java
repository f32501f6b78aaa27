package com.milavan.knight.client.ui.display;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.milavan.knight.client.R;
import com.milavan.knight.client.ui.discovery.DiscoveryActivity;
import com.milavan.knight.client.ui.menu.MenuActivity;
import com.milavan.knight.client.utils.PreferencesUtil;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import stubs.camera.StandInCamera;
import stubs.host.Host;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The way a user gets to the live view: signed in to the web account, the menu, Connect, the camera
 * picked in discovery in LOCAL mode (the app logs in to it), then the menu's Camera item.
 */
final class LiveViewRun {

    private static final List<ActivityController<?>> screens = new ArrayList<>();

    private LiveViewRun() {
    }

    /** The menu connected to the stand-in camera, found over NSD. */
    static ActivityController<MenuActivity> connectedMenu() {
        PreferencesUtil preferences = new PreferencesUtil(Host.app());
        preferences.save("email", StandInCamera.ADMIN_EMAIL);
        preferences.save("token_type", "Bearer");
        preferences.save("access_token", "token");
        preferences.save("refresh_token", "refresh");
        ActivityController<MenuActivity> menu = Robolectric.buildActivity(MenuActivity.class).setup();
        screens.add(menu);
        tapMenuItem(menu.get(), "Connect");
        ActivityController<DiscoveryActivity> discovery = Host.follow(menu.get());
        assertNotNull(discovery);
        menu.pause();
        assertTrue(Host.announceCamera(StandInCamera.NAME, StandInCamera.PORT));
        RecyclerView devices = discovery.get().findViewById(R.id.bottom_sheet_selector_list);
        assertTrue(Host.waitWithRunningClock(() -> layout(devices).getChildCount() > 0, 10000));
        devices.getChildAt(0).findViewById(R.id.btnLocal).performClick();
        assertTrue(Host.waitWithRunningClock(() -> discovery.get().isFinishing(), 10000));
        discovery.pause().stop().destroy();
        menu.resume();
        return menu;
    }

    /** Taps the menu's Camera item and opens the screen the menu asks for (the live view). */
    static ActivityController<DisplayActivity> openCamera(ActivityController<MenuActivity> menu) {
        tapCamera(menu);
        List<ActivityController<DisplayActivity>> display = new ArrayList<>();
        boolean opened = Host.waitWithRunningClock(() -> {
            ActivityController<DisplayActivity> next = Host.followWithSurfaces(menu.get());
            return next != null && display.add(next);
        }, 10000);
        MaterialDialog error = dialogTitled("Unable to start the stream");
        assertTrue(error == null ? "no live view" : error.getContentView().getText().toString(), opened);
        screens.add(display.get(0));
        return display.get(0);
    }

    /** Pauses and destroys the screens a test opened (the live view frees its port) and disconnects. */
    static void close() {
        for (ActivityController<?> screen : screens) {
            Activity activity = screen.get();
            if (activity.isDestroyed()) continue;
            screen.pause().stop().destroy();
        }
        if (!screens.isEmpty()) ((com.milavan.knight.client.ui.BaseActivity) screens.get(0).get()).deviceConnector.disconnect();
        screens.clear();
    }

    /** Taps the menu's Camera item once the menu knows the camera's mode. */
    static void tapCamera(ActivityController<MenuActivity> menu) {
        assertTrue(Host.waitWithRunningClock(() -> menuItem(menu.get(), "Camera").isEnabled(), 10000));
        tapMenuItem(menu.get(), "Camera");
    }

    static void tapMenuItem(MenuActivity menu, String title) {
        View item = menuItem(menu, title);
        assertNotNull(title, item);
        item.performClick();
    }

    /** The dialog on screen, if it is a MaterialDialog with this title. */
    static MaterialDialog dialogTitled(String title) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (!(dialog instanceof MaterialDialog) || !dialog.isShowing()) return null;
        MaterialDialog material = (MaterialDialog) dialog;
        return title.contentEquals(material.getTitleView().getText()) ? material : null;
    }

    static void tapPositive(MaterialDialog dialog) {
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
    }

    /** The row of a list that shows this text (laid out as on a phone screen). */
    static View itemWithText(RecyclerView list, String text) {
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (hasText(list.getChildAt(i), text)) return list.getChildAt(i);
        }
        return null;
    }

    static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (hasText(((android.view.ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private static View menuItem(MenuActivity menu, String title) {
        RecyclerView list = layout(menu.findViewById(R.id.menu_recycler));
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.menu_item_title);
            if (title.contentEquals(text.getText())) return list.getChildAt(i);
        }
        return null;
    }

    private static RecyclerView layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        return list;
    }
}
