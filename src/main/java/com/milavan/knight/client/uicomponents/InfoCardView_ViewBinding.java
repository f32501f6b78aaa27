/*
 * Binds the text views of an InfoCardView from its inflated view tree and clears them again on
 * unbind. The constructor must run after the layout has been inflated, and unbind may run only
 * once.
 */
package com.milavan.knight.client.uicomponents;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milavan.knight.client.R;

public class InfoCardView_ViewBinding implements Unbinder {
  private InfoCardView target;

  @UiThread
  public InfoCardView_ViewBinding(InfoCardView target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type makes this lookup fail, naming the field in its
    // error.
    target.tvBitRate = Utils.findRequiredViewAsType(source, R.id.info_tv_bit_rate, "field 'tvBitRate'", TextView.class);
    target.tvEncoding = Utils.findRequiredViewAsType(source, R.id.info_tv_encoding, "field 'tvEncoding'", TextView.class);
    target.tvFps = Utils.findRequiredViewAsType(source, R.id.info_tv_fps, "field 'tvFps'", TextView.class);
    target.tvFramesReceived = Utils.findRequiredViewAsType(source, R.id.info_tv_frames_recvd, "field 'tvFramesReceived'", TextView.class);
    target.tvLifeTime = Utils.findRequiredViewAsType(source, R.id.info_tv_live_time, "field 'tvLifeTime'", TextView.class);
    target.tvWifi = Utils.findRequiredViewAsType(source, R.id.info_tv_wifi, "field 'tvWifi'", TextView.class);
    target.tvPacketLost = Utils.findRequiredViewAsType(source, R.id.info_tv_packet_lost, "field 'tvPacketLost'", TextView.class);
    target.tvPacketReceived = Utils.findRequiredViewAsType(source, R.id.info_tv_packet_recvd, "field 'tvPacketReceived'", TextView.class);
    target.tvMaxLatency = Utils.findRequiredViewAsType(source, R.id.info_tv_max_latency, "field 'tvMaxLatency'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InfoCardView target = this.target;
    // A second unbind throws, because the target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBitRate = null;
    target.tvEncoding = null;
    target.tvFps = null;
    target.tvFramesReceived = null;
    target.tvLifeTime = null;
    target.tvWifi = null;
    target.tvPacketLost = null;
    target.tvPacketReceived = null;
    target.tvMaxLatency = null;
  }
}
