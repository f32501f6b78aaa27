/*
 * Defines the menu screen's view and presenter pair. The presenter reports camera replies through
 * the four view callbacks and adds nothing beyond BasePresenter.
 */
package com.milavan.knight.client.ui.menu;

import com.milavan.knight.client.models.CameraMode;
import com.milavan.knight.client.ui.BasePresenter;
import com.milavan.knight.client.ui.BaseView;

public interface MenuContract {

  interface View extends BaseView<Presenter> {

    void onRtpStartStream(boolean success, String message);

    void onCameraMode(CameraMode cameraMode);

    void onStopStream();

    void onRtspStreamStarted(String url, String message);

  }

  interface Presenter extends BasePresenter<View> {

  }

}
