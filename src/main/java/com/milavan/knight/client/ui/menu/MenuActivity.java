/*
 * Runs the main menu screen for a camera: a list of actions whose ids drive navigation, stream
 * start and disconnect. On each resume it asks the camera for its mode over DeviceConnector, shows
 * a loading dialog and arms a timeout. The presenter delivers the reply to onCameraMode, which
 * cancels that wait, may schedule an update check, stores the mode and refreshes the header and
 * adapter. Stream requests sent from the Camera action are answered through onRtpStartStream or
 * onRtspStreamStarted, which open DisplayActivity at most once per resume. Subscriptions are kept
 * in compositeDisposable and cleared in onPause, when the view is also dropped from the presenter.
 */
package com.milavan.knight.client.ui.menu;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evernote.android.job.JobRequest;
import com.milavan.knight.client.R;
import com.milavan.knight.client.adapters.MenuAdapter;
import com.milavan.knight.client.connector.DeviceConnector;
import com.milavan.knight.client.core.Id;
import com.milavan.knight.client.core.messaging.RequestMessages;
import com.milavan.knight.client.core.models.KnightModel;
import com.milavan.knight.client.events.UpdateEvent;
import com.milavan.knight.client.models.CameraMode;
import com.milavan.knight.client.models.DeviceModel;
import com.milavan.knight.client.models.webuser.WebUserRepository;
import com.milavan.knight.client.network.WDUtils;
import com.milavan.knight.client.network.wifi.WifiConnector;
import com.milavan.knight.client.preferences.PreferencesActivity;
import com.milavan.knight.client.ui.BaseActivity;
import com.milavan.knight.client.ui.device.DeviceActivity;
import com.milavan.knight.client.ui.discovery.DiscoveryActivity;
import com.milavan.knight.client.ui.display.DisplayActivity;
import com.milavan.knight.client.ui.gallerydevice.GalleryDeviceActivity;
import com.milavan.knight.client.ui.profile.UserMgmtActivity;
import com.milavan.knight.client.ui.update.UpgradeActivity;
import com.milavan.knight.client.ui.waypoints.GpsWaypointsActivity;
import com.milavan.knight.client.ui.webregistration.WebRegistrationActivity;
import com.milavan.knight.client.ui.wifi.WifiSelectorActivity;
import com.milavan.knight.client.uicomponents.Dialogs;
import com.milavan.knight.client.utils.AppUtils;
import com.milavan.knight.client.utils.IntentUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Serves both as the adapter's click listener and as the presenter's view, so menu taps and camera
 * replies arrive at the same object.
 */
public class MenuActivity extends BaseActivity implements MenuAdapter.MenuClickListener, MenuContract.View {

    @BindView(R.id.menu_recycler) RecyclerView recyclerView;
    @BindView(R.id.img) ImageView imgModel;
    @BindView(R.id.tvTitle) TextView tvTitle;
    @BindView(R.id.tvUserEmail) TextView tvUserEmail;
    @BindView(R.id.versionName) TextView tvVersionName;

    @Inject
    DeviceConnector deviceConnector;
    @Inject
    WebUserRepository webUserRepository;
    @Inject KnightModel knightModel;

    @Inject MenuContract.Presenter presenter;

    private Dialogs dialogs;
    private MenuAdapter menuAdapter;
    /**
     * Set when the timeout subscription starts; a timer tick triggers the timeout only once more
     * than 10000 ms have passed since this value.
     */
    private long lastInteractionTimestamp;
    /**
     * Disposed when a camera-mode reply arrives and by its own timeout handler; it is also added
     * to compositeDisposable so that onPause clears it.
     */
    private Disposable timeoutDisposable;
    /**
     * Stops DisplayActivity from being launched twice after duplicate stream replies; onResume
     * sets it back to false.
     */
    private boolean isActivityStarted;
    private Disposable slideShowDisposable;

    // Each entry: title, icon, action id handled in onClick
    private final Object[][] items = {
            {"Disconnect", R.drawable.ic_disconnect, 6},
            {"Settings", R.drawable.ic_settings_white_24dp, 0},
            {"Camera", R.drawable.ic_camera_white_24dp, 2},
            {"Connectivity", R.drawable.ic_wifi_white_24dp, 1},
            {"Gallery", R.drawable.ic_collections_white_24dp, 3},
            {"Connect", R.drawable.ic_cast_connected_black_24dp, 5},
            {"Users", R.drawable.ic_account_box_black_24dp, 7},
            {"Logout", R.drawable.ic_account_box_black_24dp, 8},
            {"GPS Waypoints", R.drawable.ic_gps, 9}
    };

    int currentPosition = 0;

    /**
     * Stores the device model as a Serializable extra under "device_model" and starts this screen
     * from the given context.
     */
    public static void startActivity(Context context, DeviceModel deviceModel) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("device_model", deviceModel);
        Intent intent = new Intent(context, MenuActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Last mode reported by the camera: null until the first onCameraMode call, and IDLE after
     * cameraDisconnected. setupUI passes it to the adapter, and viewCameraStream does nothing
     * while it is null.
     */
    private CameraMode cameraMode = null;

    /**
     * Switches on the action id in the third column of items, not on the list position. For
     * example, tapping "Camera" passes 2 and calls viewCameraStream. Ids that have no case reach
     * the default branch and do nothing.
     */
    @Override
    public void onClick(int actionId) {
        switch (actionId) {
            case 0:
                startActivity(new Intent(this, PreferencesActivity.class));
                break;

            case 1:
                // The Wi-Fi selector opens only while the device's selected mode is PRIVATE; any
                // other mode shows a dialog saying Wi-Fi settings are disabled.
                if (deviceConnector.getDevice().getSelectedMode() == CameraMode.PRIVATE) {
                    WifiSelectorActivity.startActivity(this);
                } else {
                    dialogs.showWiFiSettingsDisabledDialog();
                }
                break;

            case 2:
                viewCameraStream();
                break;

            case 3:
                startActivity(new Intent(this, GalleryDeviceActivity.class));
                break;

            case 4:
                startActivity(new Intent(this, DeviceActivity.class));
                break;

            case 5:
                startActivity(new Intent(this, DiscoveryActivity.class));
                break;

            case 6:
                // Both stop requests are sent before disconnect() is called, while the connection
                // is still open; the stored device model is deleted afterwards.
                deviceConnector.sendMessage(RequestMessages.createRequest(Id.Command.STOP_RTP_STREAM));
                deviceConnector.sendMessage(RequestMessages.createRequest(Id.Command.SOCKET_DISABLE_CONTINUOUS_SUBSCRIPTION));
                deviceConnector.disconnect();
                knightModel.deleteDeviceModel();
                break;

            case 7:
                startActivity(new Intent(this, UserMgmtActivity.class));
                break;

            case 8:
                // The user is removed and the registration screen started only if the user
                // confirms the dialog; every other activity is finished.
                dialogs.showAreYouSureDialog(bundle -> {
                    webUserRepository.removeUser();
                    IntentUtils.startActivityAndFinishOthers(this, WebRegistrationActivity.class);
                });
                break;

            case 9:
                startActivity(new Intent(this, GpsWaypointsActivity.class));
                break;

            default:
                break;

        }
    }

    /**
     * Shows a loading dialog and sends the stream-start request that matches the stored mode. The
     * reply arrives through onRtpStartStream or onRtspStreamStarted, and both of them dismiss the
     * dialog.
     */
    private void viewCameraStream() {

        if (cameraMode == null) {
            Timber.e("Camera mode is null");
            return;
        }

        dialogs.showLoadingDialog();

        switch (cameraMode) {
            case PRIVATE:
                // In PRIVATE mode the camera is told to send RTP to this phone's local IP address
                // on port 8554.
                String ip = WDUtils.getLocalIPAddress();
                deviceConnector.sendMessage(RequestMessages.createRequest(Id.Command.START_RTP_STREAM,
                        ip, 8554));
                break;
            case LOCAL:
                // In LOCAL mode the camera is asked for RTSP, and the stream URL comes back in its
                // reply.
                deviceConnector.sendMessage(RequestMessages.createRequest(Id.Command.START_RTSP_STREAM));
                break;
            case HOTSPOT:
                // In HOTSPOT mode the target address is read from the active Wi-Fi connection
                // rather than the local address; the port stays 8554.
                WifiConnector wifiConnector = new WifiConnector(getApplicationContext(), null);
                String hotspotIp = wifiConnector.getActiveConnectionIp();
                deviceConnector.sendMessage(RequestMessages.createRequest(Id.Command.START_RTP_STREAM,
                        hotspotIp, 8554));
                break;
            default:
                break;
        }
    }

    /**
     * Opens the viewer only if it has not been opened since the last onResume, so a repeated
     * success reply does not start a second DisplayActivity.
     */
    private void startDisplayActivity(String streamType, String cameraUrl) {
        if (!isActivityStarted) {
            isActivityStarted = true;
            DisplayActivity.startActivity(this, streamType, cameraUrl);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);
        ButterKnife.bind(this);

        dialogs = new Dialogs(this);
        // The adapter gets the items table and knightModel, and this activity as both Context and
        // click listener.
        menuAdapter = new MenuAdapter(items, knightModel, this, this);

        tvVersionName.setText(AppUtils.APP_VERSION);
        // The email label is hidden for the guest account and shows the address for any other
        // user. With no user the label keeps its layout text, and onResume then sends the user to
        // registration.
        if (webUserRepository.getUser()!=null) {
            if (webUserRepository.getUser().getEmail().equals("guest@demo.example")) {
                tvUserEmail.setVisibility(View.GONE);
            } else {
                tvUserEmail.setText(webUserRepository.getUser().getEmail());
            }
        }

        setupRecyclerView();
    }

    /**
     * Orientation sets the scroll direction: a vertical list in portrait and a horizontal strip in
     * landscape. onConfigurationChanged calls this again, so a rotation that does not recreate the
     * activity still switches the layout.
     */
    private void setupRecyclerView() {
        recyclerView.setHasFixedSize(true);
        // With a cache of 20 views, all 9 entries in items stay cached.
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);

        boolean isPortrait = AppUtils.isPortraitMode(this);
        recyclerView
                .setLayoutManager(new LinearLayoutManager(this, isPortrait ? LinearLayoutManager.VERTICAL : LinearLayoutManager.HORIZONTAL,
                        false));
        recyclerView.setAdapter(menuAdapter);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setupRecyclerView();
    }

    /**
     * Sets the mode to IDLE. onCameraMode(IDLE) also runs, dismissing the loading dialog and
     * refreshing the UI, only while the connector reports that it is disconnecting. A
     * lost-connection dialog is shown unless discovery is running, and its action rebuilds the UI.
     */
    @Override
    protected void cameraDisconnected() {
        cameraMode = CameraMode.IDLE;

        if (deviceConnector.isDisconnecting()) {
            onCameraMode(CameraMode.IDLE);
        }

        if (!deviceConnector.isDiscovering()) {
            dialogs.showLostConnectSocketDialog(
                    bundle -> setupUI());
        }
    }

    /**
     * Takes one of three paths. Without a signed-in user it goes to registration and finishes
     * other activities. Without a device model it treats the camera as IDLE, and setupUI then
     * starts discovery. Otherwise it requests the camera mode and waits behind the loading dialog
     * and the timeout.
     */
    @Override
    protected void onResume() {
        super.onResume();
        presenter.takeView(this);
        // Setting this to false allows one DisplayActivity launch on each visit to this screen.
        isActivityStarted = false;
        if (webUserRepository.getUser() == null) {
            IntentUtils.startActivityAndFinishOthers(this, WebRegistrationActivity.class);
        } else if (!deviceConnector.isDeviceModelAvailable()) {
            onCameraMode(CameraMode.IDLE);
        } else {
            deviceConnector.sendMessage(RequestMessages.createRequest(Id.Command.CAMERA_MODE));

            dialogs.showLoadingDialog();
            createTimeoutSubscription();
        }

        // The update listener is registered again on every resume because onPause clears
        // compositeDisposable.
        compositeDisposable.add(registerUpdateEvents());
    }

    /**
     * Ticks every 10000 ms and passes only while a device model exists and strictly more than
     * 10000 ms have passed since this call. Depending on scheduling, the timeout therefore fires
     * at the first tick near 10 s or at the next one near 20 s.
     */
    private void createTimeoutSubscription() {
        lastInteractionTimestamp = System.currentTimeMillis();
        timeoutDisposable = Observable.interval(10000, TimeUnit.MILLISECONDS)
                .subscribeOn(schedulerProvider.runOnBackground())
                .observeOn(schedulerProvider.androidThread())
                .filter(aLong -> deviceConnector.isDeviceModelAvailable())
                .filter(aLong -> (System.currentTimeMillis() - lastInteractionTimestamp)
                        > 10000)
                .subscribe(aLong -> {
                    Toast.makeText(this, "Request timed out", Toast.LENGTH_SHORT).show();
                    dialogs.dismissLoadingDialog();
                    deviceConnector.disconnect();
                    // Disposing inside its own callback stops any further ticks, so the toast and
                    // disconnect happen only once.
                    timeoutDisposable.dispose();
                });
        compositeDisposable.add(timeoutDisposable);
    }

    /**
     * Only update events in the AVAILABLE state reach the dialog. An error is logged through
     * Timber, and under RxJava it ends this subscription until the next resume.
     */
    private Disposable registerUpdateEvents() {
        return rxEventBus.register(UpdateEvent.class)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.androidThread())
                .filter(updateEvent -> updateEvent.getState() == UpdateEvent.State.AVAILABLE)
                .subscribe(this::showSoftwareUpdateAvailableDialog, Timber::e);
    }

    private void showSoftwareUpdateAvailableDialog(UpdateEvent updateEvent) {
        // Shows the update dialog; its action opens UpgradeActivity.
        dialogs.showSoftwareUpdateAvailableDialog(
                updateEvent,
                bundle -> startActivity(new Intent(this, UpgradeActivity.class)));
    }

    private void stopSlideShow() {
        if (slideShowDisposable != null) {
            slideShowDisposable.dispose();
        }
    }

    @Override
    protected void onPause() {
        // Disposes all subscriptions, including the timeout and the update listener, and detaches
        // the view from the presenter, all before the superclass runs.
        stopSlideShow();
        compositeDisposable.clear();
        presenter.dropView();
        super.onPause();
    }

    /**
     * If a device model exists, shows the device name and, when device info is known, its image.
     * If not, starts the connector and camera discovery.
     */
    private void updateConnectionStatus() {
        if (deviceConnector.isDeviceModelAvailable()) {
            stopSlideShow();
            if (knightModel.getDeviceInfo() != null) {
                imgModel.setImageResource(knightModel.getDeviceImage());
            }
            tvTitle.setText(deviceConnector.getDevice().getName());
        } else {
            deviceConnector.start();
            deviceConnector.startCameraDiscovery();
        }
    }

    @Override
    public void onBackPressed() {
        // While connected, back opens a confirmation dialog whose action stops RTP and
        // disconnects, and the screen stays open. Otherwise the activity finishes.
        if (deviceConnector.isDeviceModelAvailable()) {
            dialogs.showExitCameraDialog(bundle -> {
                deviceConnector.sendMessage(RequestMessages.createRequest(Id.Command.STOP_RTP_STREAM));
                deviceConnector.disconnect();
            });
        } else {
            finish();
        }
    }

    private void setupUI() {
        // Refreshes the header or starts discovery first, then passes the current mode to the
        // adapter so the menu items match it.
        updateConnectionStatus();
        menuAdapter.updateCameraMode(cameraMode);
    }

    @Override
    public void onCameraMode(CameraMode cameraMode) {

        // Every mode report ends the wait that onResume started: the timeout is cancelled and the
        // loading dialog dismissed. Reports also come from cameraDisconnected and from an
        // UNAUTHORIZED reply, both with IDLE.
        if (timeoutDisposable != null) {
            timeoutDisposable.dispose();
        }

        dialogs.dismissLoadingDialog();
        // A camera newly known as connected: check for its firmware update, as the upgrade screen
        // does. An update found is offered through the UpdateEvent subscription.
        if ((this.cameraMode == null || this.cameraMode == CameraMode.IDLE) && cameraMode != CameraMode.IDLE) {
            new JobRequest.Builder("checkUpdateJob")
                    .startNow()
                    .build()
                    .schedule();
        }
        // Stored after the comparison above so that the check sees the previous mode. For example,
        // null to PRIVATE schedules the job, but PRIVATE to LOCAL does not.
        this.cameraMode = cameraMode;

        setupUI();
    }

    @Override
    public void onRtpStartStream(boolean success, String message) {
        // On success the RTP viewer opens without a URL. On failure a dialog shows the camera's
        // message, and its action sends STOP_RTP_STREAM.
        dialogs.dismissLoadingDialog();

        if (success) {
            startDisplayActivity("rtp", null);
        } else {
            dialogs.showUnableToStartStreamDialog(message, bundle -> {
                deviceConnector.sendMessage(RequestMessages.createRequest(Id.Command.STOP_RTP_STREAM));
            });
        }
    }

    @Override
    public void onStopStream() {
        // After a stop reply the loading dialog is dismissed and the header and menu are
        // refreshed.
        dialogs.dismissLoadingDialog();
        setupUI();
    }

    @Override
    public void onRtspStreamStarted(String url, String message) {
        dialogs.dismissLoadingDialog();

        // A non-null URL, which the presenter picks as the first non-empty one, opens the RTSP
        // viewer. Null shows the failure message in a dialog with no action.
        if (url != null) {
            startDisplayActivity("rtsp", url);
        } else {
            dialogs.showUnableToStartStreamDialog(message, null);
        }
    }
}
