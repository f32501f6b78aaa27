/*
 * Pairs the two sides of the discovery screen. The Presenter takes commands to search, connect,
 * disconnect and register a user by serial ID. The View receives results through show methods for
 * progress, errors, the device list, the serial ID form, a version mismatch and the login outcome.
 */
package com.milavan.knight.client.ui.discovery;

import android.support.annotation.NonNull;

import com.milavan.knight.client.models.DeviceModel;
import com.milavan.knight.client.models.user.User;
import com.milavan.knight.client.ui.BasePresenter;
import com.milavan.knight.client.ui.BaseView;

import java.util.List;

public interface DiscoveryContract {

    interface Presenter extends BasePresenter<View> {

        void startDiscovery();

        void disconnect();

        void requestAddUserFromSerialId(String email, String serialId);

        void connect(DeviceModel deviceModel);

    }

    interface View extends BaseView<Presenter> {

        /**
         * DiscoveryActivity treats step equal to totalSteps as the final step.
         */
        void showProgressWheel(int step, int totalSteps);

        void showErrorWhileConnecting();

        void showSerialIdBox();

        void showInvalidSerialId();

        void showCantLoginWithSerialId(String errorMessage);

        void showDeviceSelector(List<DeviceModel> list);

        void showDeviceDisconnected();

        void showEmailVerified(@NonNull User user);

        void returnResultMajorVersionMismatch(String deviceFirmwareVersion, String appFirmwareVersion);

        void showSuccessfulLogin();
    }

}
