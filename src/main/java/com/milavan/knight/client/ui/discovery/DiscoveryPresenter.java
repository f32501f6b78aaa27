/*
 * Drives the camera discovery and login screen by listening to the connector's discovery and
 * connection streams and reacting to camera responses. A connected event saves the device and
 * sends an email verification. The response handler then either branches to the serial-id checks
 * or moves on to device info and device settings, and ends with a successful login on the view.
 * The isConnecting flag is shared between the discovery subscriber and the user actions, so that
 * device lists arriving mid-connection are ignored. One progress timer is kept in
 * progressDisposable and replaced each time a new one starts.
 */
package com.milavan.knight.client.ui.discovery;

import android.os.Handler;

import com.milavan.knight.client.connector.DeviceConnector;
import com.milavan.knight.client.core.Id;
import com.milavan.knight.client.core.messaging.RequestMessages;
import com.milavan.knight.client.core.messaging.Status;
import com.milavan.knight.client.core.models.KnightModel;
import com.milavan.knight.client.events.MessageEvent;
import com.milavan.knight.client.models.DeviceModel;
import com.milavan.knight.client.models.user.User;
import com.milavan.knight.client.models.webuser.WebUserRepository;
import com.milavan.knight.client.rx.RxBus;
import com.milavan.knight.client.rx.scheduler.BaseSchedulerProvider;
import com.milavan.knight.client.ui.AbstractPresenter;
import com.milavan.knight.client.utils.AppUtils;
import com.milavan.knight.client.utils.JsonUtils;
import com.milavan.knight.client.utils.PreferencesUtil;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

import timber.log.Timber;

final class DiscoveryPresenter extends AbstractPresenter<DiscoveryContract.View> implements DiscoveryContract.Presenter {

    private final WebUserRepository webUserRepository;
    private final PreferencesUtil preferencesUtil;
    private final KnightModel knightModel;
    private final DeviceConnector deviceConnector;

    /**
     * Holds at most one running timer; startProgressLoader disposes the previous one before
     * assigning a new one.
     */
    private Disposable progressDisposable;
    /**
     * Set only by saveDevice, and only when the connected device has a selected mode; disconnect
     * skips the connector call while this is null.
     */
    private DeviceModel deviceModel;

    /**
     * While true, discovery results are dropped instead of reaching the view. A connect call, a
     * connected event or a camera allowing serial-id login sets it; dropView, startDiscovery, a
     * disconnect or a failed connection clear it.
     */
    private boolean isConnecting;

    DiscoveryPresenter(PreferencesUtil preferencesUtil, KnightModel knightModel, BaseSchedulerProvider schedulerProvider, DeviceConnector deviceConnector, RxBus rxBus, WebUserRepository webUserRepository) {
        super(rxBus, schedulerProvider);
        this.preferencesUtil = preferencesUtil;
        this.knightModel = knightModel;
        this.deviceConnector = deviceConnector;
        this.webUserRepository = webUserRepository;

        // Subscriptions start in the constructor, so events can arrive before takeView; only the
        // discovery handler checks view for null.
        compositeDisposable.add(subscribeDiscoveryEvents());
        compositeDisposable.add(subscribeConnectionEvents());
    }

    /**
     * On view (re)start it will start all device managers to discover devices
     */
    @Override
    public void takeView(DiscoveryContract.View view) {
        super.takeView(view);
        deviceConnector.start();
    }

    @Override
    public void dropView() {
        // Cleared so that device lists from later discovery are shown again.
        isConnecting = false;
        super.dropView();
    }

    @Override
    public void startDiscovery() {
        // Reset so the list produced by the new discovery reaches the view.
        isConnecting = false;
        deviceConnector.startCameraDiscovery();
    }

    @Override
    public void connect(DeviceModel deviceModel) {
        // Each user-started connect begins with normal credentials; commandReceived switches to
        // superadmin only after a BAD_REQUEST for UNKNOWN_COMMAND_V12x.
        deviceConnector.setUseSuperAdminCredentials(false);

        isConnecting = true;
        deviceConnector.connectToDevice(deviceModel);
        // Thirty one-second ticks; a connection event or a command response stops the timer early.
        startProgressLoader(30);
    }

    /**
     * It will start discovery on disconnect, so when view will be restored it already will
     * be in searching state
     */
    @Override
    public void disconnect() {
        if (deviceModel != null) {
            deviceConnector.disconnectDevice(deviceModel);
        }
        startDiscovery();
    }

    /**
     * Login attempt
     *
     * @param email email address of the user
     */
    public void requestVerifyEmail(String email) {
        startProgressLoader(20);

        // new Handler() binds to the calling thread's Looper, so this must run on a Looper thread.
        // The connection subscriber calls it after observeOn(androidThread), and the request is
        // sent one second later.
        new Handler().postDelayed(() -> deviceConnector.sendMessage(RequestMessages.createRequest(Id.Command.USER_V2_VERIFY_EMAIL, email)), 1000);
    }

    @Override
    public void requestAddUserFromSerialId(String email, String serialId) {
        startProgressLoader(20);

        // Sent at once, unlike the delayed email verification.
        deviceConnector.sendMessage(RequestMessages.createRequest(Id.Command.USER_V2_ADD_USER_FROM_SERIAL_ID, email, serialId));
    }

    // Requests device info. Called after successful login
    public void requestDeviceInfo() {
        // Sets a fixed wheel position of 0 out of 20 without starting a timer, so
        // stopProgressLoader has nothing to clear for it.
        view.showProgressWheel(0, 20);
        deviceConnector.sendMessage(RequestMessages.createRequest(Id.Command.REQUEST_DEVICE_INFO));
    }

    public void requestDeviceSettings() {
        view.showProgressWheel(0, 20);
        deviceConnector.sendMessage(RequestMessages.createRequest(Id.Command.REQUEST_DEVICE_SETTINGS));
        // Both requests go out together. Only the REQUEST_DEVICE_SETTINGS reply has a case in
        // commandReceived; the subscription reply falls to default, after still stopping the
        // timer.
        deviceConnector.sendMessage(RequestMessages.createRequest(Id.Command.SOCKET_ENABLE_CONTINUOUS_SUBSCRIPTION));
    }

    public void requestIfCanAddUserFromSerialId() {
        view.showProgressWheel(5, 20);
        deviceConnector.sendMessage(RequestMessages.createRequest(Id.Command.USER_V2_GET_IS_ALLOW_ADD_USER_FROM_SERIAL_ID));
    }

    /**
     * Handles all response messages from a camera
     */
    @Override
    public void commandReceived(MessageEvent event) {
        // A BAD_REQUEST returns before stopProgressLoader, so a running timer keeps ticking.
        if (event.getResponse().getStatus() == Status.BAD_REQUEST) {
            if (event.getCommand() == Id.Command.UNKNOWN_COMMAND_V12x) {
                // This means we should use superadmin credentials
                deviceConnector.setUseSuperAdminCredentials(true);
                webUserRepository.setConnectedCameraRole(User.Role.SUPER_ADMIN);
                // Restarts the chain at device info, skipping email verification, now that
                // superadmin credentials are on.
                requestDeviceInfo();
            } else {
                Timber.e("Odd, this should never show up");
            }
            return;
        }

        // Every other response ends the running timer, including those for commands the switch
        // ignores.
        stopProgressLoader();
        switch (event.getCommand()) {
            case USER_V2_VERIFY_EMAIL:
                // If the email is refused, the next step asks whether the camera allows adding a
                // user by serial id. Statuses other than UNAUTHORIZED and OK end the chain here.
                if (event.getResponse().getStatus() == Status.UNAUTHORIZED) {
                    requestIfCanAddUserFromSerialId();
                } else if (event.getResponse().getStatus() == Status.OK) {
                    onSuccessfulLogin(event);
                }
                break;
            case USER_V2_ADD_USER_FROM_SERIAL_ID:
                if (event.getResponse().getStatus() == Status.UNAUTHORIZED) {
                    view.showInvalidSerialId();
                } else {
                    onSuccessfulLogin(event);
                }
                break;
            case USER_V2_GET_IS_ALLOW_ADD_USER_FROM_SERIAL_ID:
                boolean canAddUser = JsonUtils.getBooleanOrFalse(event.getBody(), "data");
                if (canAddUser) {
                    // Keeps incoming device lists from replacing the serial-id box while the user
                    // enters it.
                    isConnecting = true;
                    view.showSerialIdBox();
                } else {
                    view.showCantLoginWithSerialId(JsonUtils.getStringOrNull(event.getBody(), "description"));
                }
                break;
            case REQUEST_DEVICE_INFO:
                AppUtils.Compatibility compatibility = readDeviceInfo(JsonUtils.getJsonObject(event.getBody(), "data"));
                // Only a non-INCOMPATIBLE result continues to settings; for INCOMPATIBLE,
                // readDeviceInfo has already disconnected.
                if (compatibility != AppUtils.Compatibility.INCOMPATIBLE) {
                    requestDeviceSettings();
                }
                break;
            case REQUEST_DEVICE_SETTINGS:
                readDeviceSettings(JsonUtils.getArray(event.getBody(), "data"));
                // Last step of the chain: settings are stored in knightModel before the view
                // reports the login.
                view.showSuccessfulLogin();
                break;
            default:
                break;
        }
    }


    /**
     * Simple actions that should be done after entering email address is verified
     */
    private void onSuccessfulLogin(MessageEvent event) {
        // The role parsed from "data" decides the repository's camera role, and requestDeviceInfo
        // then continues the chain.
        User user = User.fromJson(JsonUtils.getJsonObject(event.getBody(), "data"));
        view.showEmailVerified(user);
        webUserRepository.setConnectedCameraRole(user.getRole());

        requestDeviceInfo();
    }

    private AppUtils.Compatibility readDeviceInfo(JSONObject data) {
        knightModel.setDeviceInfo(data);
        // The version is read back from knightModel after setDeviceInfo, so storing the info must
        // come first.
        AppUtils.Compatibility compatibility = AppUtils.isVersionCompatible(knightModel.getCameraVersion());
        switch (compatibility) {
            case INCOMPATIBLE:
                view.returnResultMajorVersionMismatch(knightModel.getCameraVersion(), "v1.3.11");
                deviceConnector.disconnect();
                break;
            // Every result other than INCOMPATIBLE only logs a warning, and the caller carries on.
            default:
                Timber.w("There's a version mismatch, but we're okay to connect cuz we is backward compatible biatches");
                break;
        }
        return compatibility;
    }

    private void readDeviceSettings(JSONArray data) {
        knightModel.setDeviceSettings(data);
    }

    private Disposable subscribeDiscoveryEvents() {
        // No schedulers are applied, so this handler runs on whatever thread the observable emits
        // on.
        return deviceConnector.createDiscoveryObservable()
                .subscribe(deviceModels -> {
                    // Don't do anything if we're already connecting
                    if (isConnecting) {
                        return;
                    }
                    Timber.d("Showing device selector");
                    // A fresh list ends any connect or request timer, so the selector replaces the
                    // wheel.
                    stopProgressLoader();
                    // A list that comes before takeView is skipped; the discovery the view starts finds
                    // its cameras again.
                    if (view != null) {
                        view.showDeviceSelector(deviceModels);
                    }
                });
    }

    private Disposable subscribeConnectionEvents() {
        return deviceConnector.createConnectionObservable()
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.androidThread())
                .subscribe(connectionEvent -> {
                    // A typical successful connect runs verify email, then device info, then
                    // device settings, each step triggered from commandReceived.
                    if (connectionEvent.isConnectedEvent()) {
                        Timber.d("Hey wait we're already connected");
                        isConnecting = true;
                        view.showProgressWheel(0, 20);
                        saveDevice(connectionEvent.getDeviceModel());
                        // The email comes from the repository's stored user, so a connect needs a
                        // signed-in user there.
                        requestVerifyEmail(webUserRepository.getUser().getEmail());
                    } else if (connectionEvent.isDisconnectedEvent()) {
                        isConnecting = false;
                        // If discovery is running don't do anything. Otherwise stop the progress loader and show the disconnect
                        if (!deviceConnector.isDiscovering()) {
                            stopProgressLoader();
                            view.showDeviceDisconnected();
                        }
                    } else if (connectionEvent.isFailedWhileConnection()) {
                        // Clearing the flag lets the next discovery list reach the view again.
                        isConnecting = false;
                        stopProgressLoader();
                        view.showErrorWhileConnecting();
                    }
                });
    }

    private void saveDevice(DeviceModel device) {
        // A device without a selected mode is neither persisted nor remembered, so a later
        // disconnect() will not call disconnectDevice for it.
        if (device == null || device.getSelectedMode() == null) {
            return;
        }
        preferencesUtil.saveDevice(device);
        deviceModel = device;
    }

    /**
     * Updates progress wheel at the top overlay
     *
     * @param viewLifeSeconds progress wheel lifetime in seconds
     */
    private void startProgressLoader(int viewLifeSeconds) {
        stopProgressLoader();
        // intervalRange(1, n, 0, 1s) emits 1 through n, the first at once and then one per second.
        // With n = 30 the wheel shows 1/30 up to 30/30 over about 29 seconds, then completes.
        progressDisposable = Observable.intervalRange(1, viewLifeSeconds, 0, 1, TimeUnit.SECONDS)
                .subscribeOn(schedulerProvider.runOnBackground())
                .observeOn(schedulerProvider.androidThread())
                .subscribe(tick -> {
                    if (view != null) {
                        // The view may have been dropped between ticks, so each tick checks it.
                        view.showProgressWheel(tick.intValue(), viewLifeSeconds);
                    }
                });
        // Tracking it in the composite means it is also disposed together with the presenter's
        // other subscriptions.
        compositeDisposable.add(progressDisposable);
    }

    private void stopProgressLoader() {
        // Does nothing when no timer was started or the last one already finished or was disposed.
        if (progressDisposable != null && !progressDisposable.isDisposed()) {
            progressDisposable.dispose();
        }
    }
}
