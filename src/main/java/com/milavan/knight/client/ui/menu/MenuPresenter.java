/*
 * Turns camera replies carried by MessageEvents into calls on the menu view. Any reply with
 * UNAUTHORIZED status clears the saved device and reports the camera as IDLE, whatever command it
 * answers. Otherwise the command decides the callback: a camera mode is read from an integer
 * field, an RTP start succeeds only on OK status, an RTSP start picks the first non-empty URL, and
 * either stop reports onStopStream.
 */
package com.milavan.knight.client.ui.menu;

import com.milavan.knight.client.core.messaging.Status;
import com.milavan.knight.client.events.MessageEvent;
import com.milavan.knight.client.models.CameraMode;
import com.milavan.knight.client.rx.RxBus;
import com.milavan.knight.client.rx.scheduler.BaseSchedulerProvider;
import com.milavan.knight.client.ui.AbstractPresenter;
import com.milavan.knight.client.utils.JsonUtils;
import com.milavan.knight.client.utils.PreferencesUtil;

import org.json.JSONObject;

import timber.log.Timber;

public class MenuPresenter extends AbstractPresenter<MenuContract.View>
    implements MenuContract.Presenter {

  private final PreferencesUtil preferencesUtil;

  /**
   * The scheduler provider and bus go to AbstractPresenter; preferences are kept here so the saved
   * device can be cleared.
   */
  MenuPresenter(BaseSchedulerProvider schedulerProvider, RxBus rxBus,
      PreferencesUtil preferencesUtil) {
    super(rxBus, schedulerProvider);
    this.preferencesUtil = preferencesUtil;
  }

  @Override
  public void commandReceived(MessageEvent messageEvent) {

    // This check comes before the command switch, so an unauthorized reply never reaches any other
    // callback.
    if (messageEvent.getResponse().getStatus() == Status.UNAUTHORIZED) {
      Timber.w("Unauthorized request: %s", messageEvent.getCommand());
      preferencesUtil.clearSavedDevice();
      view.onCameraMode(CameraMode.IDLE);
      return;
    }

    JSONObject jsonObject = messageEvent.getBody();

    switch (messageEvent.getCommand()) {
      case CAMERA_MODE:
        // The mode comes from the integer "camera_mode" field, mapped through CameraMode.get.
        CameraMode cameraMode = CameraMode.get(JsonUtils.getInt(jsonObject, "camera_mode"));
        view.onCameraMode(cameraMode);
        break;

      case START_RTP_STREAM:
        // Success means status OK; any other status sends the camera's status message to the
        // failure path.
        boolean success = messageEvent.getResponse().getStatus() == Status.OK;
        view.onRtpStartStream(success, messageEvent.getResponse().getStatusMsg());
        break;

      case START_RTSP_STREAM:
        // The first non-empty stream URL wins
        String[] urls = new String[]{"url_wifi", "url_hotspot", "url_ethernet", "url_p2p"};

        // Keys are tried in this order. For example, if "url_wifi" is empty and "url_hotspot" has
        // a value, the hotspot URL is reported and the remaining keys are skipped.
        for (String item : urls) {
          String url = JsonUtils.getString(jsonObject, item);
          if (!url.isEmpty()) {
            view.onRtspStreamStarted(url, messageEvent.getResponse().getStatusMsg());
            return;
          }
        }

        // When all four URLs are empty, null is reported along with the status message, and the
        // view shows its failure dialog.
        view.onRtspStreamStarted(null, messageEvent.getResponse().getStatusMsg());
        break;

      case STOP_RTP_STREAM:
      case STOP_RTSP_STREAM:
        view.onStopStream();
        break;

      default:
        break;
    }
  }
}
