/*
 * Lists the Wi-Fi networks a connected device can see and lets the user connect to one or
 * disconnect from the active one. Each onResume attaches this view to the presenter, shows the
 * refresh spinner and sends WIFI_GET_INFO and WIFI_SCAN requests through the DeviceConnector. The
 * presenter handles the replies and calls back into setActiveWiFiInfo, setWifiList and
 * stopRefreshing. Row taps reach onWifiItemClick through the adapter, which opens a dialog or
 * sends WIFI_CONNECT or WIFI_DISCONNECT. The presenter is attached only between onResume and
 * onPause.
 */
package com.milavan.knight.client.ui.wifi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milavan.knight.client.R;
import com.milavan.knight.client.adapters.WifiListAdapter;
import com.milavan.knight.client.connector.DeviceConnector;
import com.milavan.knight.client.core.Id;
import com.milavan.knight.client.core.messaging.RequestMessages;
import com.milavan.knight.client.models.BriefWifiInfo;
import com.milavan.knight.client.rx.RxBus;
import com.milavan.knight.client.ui.BaseActivity;
import com.milavan.knight.client.uicomponents.Dialogs;

import java.util.ArrayList;

import javax.inject.Inject;

public class WifiSelectorActivity extends BaseActivity implements WifiListAdapter.WifiListClickListener, WifiSelectorContract.View {
    @Inject
    WifiSelectorContract.Presenter presenter;
    @Inject
    DeviceConnector deviceConnector;
    @Inject
    RxBus rxBus;

    @BindView(R.id.wifi_toolbar)
    Toolbar toolbar;

    @BindView(R.id.wifi_recyclerview)
    RecyclerView recyclerView;

    @BindView(R.id.wifi_searching)
    LinearLayout searchingLayout;

    @BindView(R.id.wifi_swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;

    private WifiListAdapter adapter;
    private Dialogs dialogs;

    /**
     * Starts the screen with a plain intent that carries no extras; all state is fetched from the
     * device once the screen resumes.
     */
    public static void startActivity(final Context context) {
        Intent intent = new Intent(context, WifiSelectorActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wi_fi_selector);
        // Must run after setContentView, because binding looks up the toolbar, list, placeholder
        // and refresh layout in the inflated hierarchy that the toolbar setup below already uses.
        ButterKnife.bind(this);

        dialogs = new Dialogs(this);

        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here only because setSupportActionBar ran on the line
        // before.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.wifi_camera);

        recyclerView.setHasFixedSize(false);
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // The activity is passed as the click listener, so row taps arrive in onWifiItemClick with
        // the adapter position.
        adapter = new WifiListAdapter(this, this);
        recyclerView.setAdapter(adapter);

        // Pull-to-refresh asks only for a new scan, not for the active network; the spinner stays
        // on until the presenter gets the scan reply and calls stopRefreshing.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            deviceConnector.sendMessage(RequestMessages.createRequest(Id.Command.WIFI_SCAN));
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The view is attached before the requests go out, so the presenter has a view to update
        // when the replies come back.
        presenter.takeView(this);
        // The spinner is turned on by hand for the first load; only stopRefreshing, on a WIFI_SCAN
        // reply, turns it off.
        swipeRefreshLayout.setRefreshing(true);
        deviceConnector.sendMessage(RequestMessages.createRequest(Id.Command.WIFI_GET_INFO));
        deviceConnector.sendMessage(RequestMessages.createRequest(Id.Command.WIFI_SCAN));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Detaching here pairs with takeView in onResume; coming back sends both requests again,
        // so the list is rebuilt from fresh replies.
        presenter.dropView();
    }


    /**
     * Decides by position: the active-network row opens the info dialog with a disconnect action,
     * any other row connects, with or without a passkey prompt.
     */
    @Override
    public void onWifiItemClick(final int position) {
        if (adapter.isActiveWiFiInfo(position)) {
            // The dialog hands back the active network's id, and that id is sent as the single
            // argument of WIFI_DISCONNECT.
            dialogs.showWiFiInfoDialog(adapter.getActiveWiFiInfo(), activeWiFiNetworkId -> {
                deviceConnector.sendMessage(RequestMessages.createRequest(Id.Command.WIFI_DISCONNECT, activeWiFiNetworkId));
            });
        } else {
            final BriefWifiInfo wiFiInfo = adapter.getWiFiInfo(position);
            int securityType = wiFiInfo.getSecurityType();
            // Open networks connect directly without asking for a passkey
            if (securityType == 0) {
                // Security type 0 sends an empty passkey string, and the type is passed through
                // unchanged.
                deviceConnector.sendMessage(RequestMessages.createRequest(Id.Command.WIFI_CONNECT, wiFiInfo.getSsid(), "", wiFiInfo.getSecurityType()));
            } else {
                dialogs.showConnectToWiFiDialog(wiFiInfo, wiFiConnectArgs -> {
                    // The snackbar and the scroll to the top run on every callback, even when the
                    // arguments are null; only the connect request is skipped in that case.
                    Snackbar.make(recyclerView, R.string.attempting_connection, Snackbar.LENGTH_LONG).show();
                    if (wiFiConnectArgs != null) {
                        // The ssid, passkey and security type are read from the returned Bundle
                        // under the keys "ssid", "passkey" and "security_type".
                        deviceConnector.sendMessage(RequestMessages.createRequest(Id.Command.WIFI_CONNECT,
                                wiFiConnectArgs.getString("ssid"),
                                wiFiConnectArgs.getString("passkey"),
                                wiFiConnectArgs.getInt("security_type")));
                    }
                    recyclerView.smoothScrollToPosition(0);
                });
            }
        }
    }

    /**
     * Shows the searching placeholder only while the adapter is empty. Example: a scan with zero
     * networks keeps the placeholder up and the list hidden, and a scan with 3 networks reverses
     * that.
     */
    public void showSearchingView() {
        if (adapter.getItemCount() == 0) {
            searchingLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            searchingLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setWifiList(ArrayList<BriefWifiInfo> briefWifiInfoList) {
        adapter.setWiFiList(briefWifiInfoList);
        // Runs after the adapter has the new list, so getItemCount already reflects this scan.
        showSearchingView();
    }

    @Override
    public void setActiveWiFiInfo(BriefWifiInfo activeWiFiInfo) {
        // Placeholder visibility is not checked again here; only setWifiList updates it.
        adapter.setActiveWiFiInfo(activeWiFiInfo);
    }

    @Override
    public void stopRefreshing() {
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Single-method callback, so it can be supplied as a lambda, that receives the network id to
     * disconnect.
     */
    public interface WifiConnectionListener {
        void disconnect(int activeWiFiNetworkId);
    }
}
