/*
 * Signs into the camera from StandInCameraRule in PRIVATE mode and opens its Wi-Fi list through
 * the menu's Connectivity item. The list must show the joined network first and only once. A
 * passkey that is too short keeps the connect dialog open with an error, and a valid one joins the
 * network and moves it to the top. The joined row's info dialog shows its strength and security
 * and leaves the network. Row counts come from rows(), which lays the screen out first, since a
 * RecyclerView gets its children only from a layout pass.
 */
package com.milavan.knight.client.ui.wifi;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.milavan.knight.client.StandInCameraRule;
import com.milavan.knight.client.R;
import com.milavan.knight.client.models.CameraMode;
import com.milavan.knight.client.ui.Screens;
import com.milavan.knight.client.ui.discovery.CameraLogin;
import com.milavan.knight.client.ui.menu.MenuActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;


import stubs.camera.StandInCamera;
import stubs.host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The camera's Wi-Fi, from the menu's Connectivity in PRIVATE mode: its networks with the joined one first, joining another with its passkey, the info dialog's disconnect. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Host.WifiP2pDiscoveryShadow.class)
public class WifiSelectorActivityTest {

    @Rule
    public final StandInCameraRule camera = new StandInCameraRule();



    @Test
    public void listsConnectsAndDisconnectsTheCamerasWifi() {
        CameraLogin.login(StandInCamera.ADMIN_EMAIL, CameraMode.PRIVATE);
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        TextView title = menu.findViewById(R.id.tvTitle);
        // The menu is only usable once its title shows the camera's name.
        assertTrue("menu shows device", Host.until(() -> StandInCamera.NAME.contentEquals(title.getText()), 10000));
        menu.onClick(1); // Connectivity: in PRIVATE mode the camera's Wi-Fi list
        WifiSelectorActivity screen = (WifiSelectorActivity) Host.follow(menu).get();
        RecyclerView list = screen.findViewById(R.id.wifi_recyclerview);
        // Three rows, with the joined SSID counted once even though it is also among the scanned
        // networks.
        assertTrue("networks listed, the joined one once", Host.until(() -> rows(screen) == 3, 10000));
        // The joined network is row 0, and its status reads "connected".
        assertEquals(StandInCamera.WIFI_SSID, name(list, 0));
        assertEquals("connected", ((TextView) list.getChildAt(0).findViewById(R.id.wifi_tv_status)).getText().toString());

        list.getChildAt(1).performClick(); // Workshop, a secured network
        Dialog connect = ShadowDialog.getLatestDialog();
        assertEquals("Workshop", ((TextView) connect.findViewById(R.id.dialog_wifi_connect_ssid)).getText().toString());
        ((TextView) connect.findViewById(R.id.dialog_wifi_connect_passkey)).setText("wor");
        connect.findViewById(R.id.dialog_wifi_btn_connect).performClick();
        // A 3-character passkey is refused: the dialog stays open and shows the
        // please_enter_valid_pwd message.
        assertTrue(connect.isShowing());
        assertTrue(Screens.shows(screen, screen.getString(R.string.please_enter_valid_pwd)));
        ((TextView) connect.findViewById(R.id.dialog_wifi_connect_passkey)).setText("workshop42");
        connect.findViewById(R.id.dialog_wifi_btn_connect).performClick();
        // The camera has joined Workshop, the list still holds three rows, and Workshop has moved
        // to the top.
        assertTrue("joined", Host.until(() -> "Workshop".equals(camera.get().connectedSsid()) && rows(screen) == 3
                && "Workshop".equals(name(list, 0)), 10000));

        // Row 0 is now the joined network, so the click opens the info dialog instead of the
        // connect dialog.
        list.getChildAt(0).performClick();
        Dialog info = ShadowDialog.getLatestDialog();
        assertEquals("55%", ((TextView) info.findViewById(R.id.dialog_wifi_info_strength)).getText().toString());
        assertEquals("WPA_PSK", ((TextView) info.findViewById(R.id.dialog_wifi_info_security)).getText().toString());
        info.findViewById(R.id.dialog_wifi_info_disconnect).performClick();
        // After the disconnect the camera has no SSID, and the list keeps all three networks.
        assertTrue("left", Host.until(() -> camera.get().connectedSsid() == null && rows(screen) == 3, 10000));
    }

    /** The rows the phone lays out on its screen. */
    private static int rows(WifiSelectorActivity screen) {
        // Measuring and laying out the window at a fixed 720 by 1280 makes the RecyclerView create
        // its rows; without a layout pass getChildCount() could stay 0.
        View root = screen.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        return ((RecyclerView) screen.findViewById(R.id.wifi_recyclerview)).getChildCount();
    }

    /**
     * Reads the SSID text of a row the last layout created.
     */
    private static String name(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.wifi_tv_name)).getText().toString();
    }
}
