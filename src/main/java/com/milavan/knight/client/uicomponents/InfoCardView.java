/*
 * A card that inflates its own layout, binds its text views with ButterKnife and formats streaming
 * statistics into them through setters. Values are formatted here, so callers pass raw numbers in
 * milliseconds, counts, fps and seconds.
 */
package com.milavan.knight.client.uicomponents;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.NetworkInfo;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milavan.knight.client.R;
import com.milavan.knight.client.models.BriefWifiInfo;

import java.util.concurrent.TimeUnit;

public class InfoCardView extends RelativeLayout {

    @BindView(R.id.info_tv_bit_rate) TextView tvBitRate;
    @BindView(R.id.info_tv_encoding) TextView tvEncoding;
    @BindView(R.id.info_tv_fps) TextView tvFps;
    @BindView(R.id.info_tv_frames_recvd) TextView tvFramesReceived;
    @BindView(R.id.info_tv_live_time) TextView tvLifeTime;
    @BindView(R.id.info_tv_wifi) TextView tvWifi;

    @BindView(R.id.info_tv_packet_lost) TextView tvPacketLost;
    @BindView(R.id.info_tv_packet_recvd) TextView tvPacketReceived;
    @BindView(R.id.info_tv_max_latency) TextView tvMaxLatency;


    public InfoCardView(Context context) {
        super(context);
        initView(context);
    }

    public InfoCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);

    }

    public InfoCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        View.inflate(context, R.layout.component_info_card_view, this);

        // Blocks focus from the inner views so the card itself takes focus.
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        ButterKnife.bind(this);
    }

    public void setBitRate(String bitRateText) {
        tvBitRate.setText(bitRateText);
    }

    public void setEncoding(String encodingText) {
        tvEncoding.setText(encodingText);
    }

    public void setFps(float fps) {
        tvFps.setText(String.format("%.2f", fps));
    }

    /**
     * Above 1,000, frames are shown in thousands with three padded decimals, e.g. 12345 gives
     * "12.345K frames" and 1005 gives "1.005K frames"; exactly 1000 stays "1000 frames".
     */
    public void setFramesReceived(long frames) {
        if (frames > 1_000) {
            tvFramesReceived.setText( (frames/1_000) + "." + String.format("%03d", frames % 1_000) + "K frames");
        } else {
            tvFramesReceived.setText(String.valueOf(frames) + " frames");
        }
    }

    @SuppressLint("DefaultLocale")
    public void setLifeTime(long liveTime) {

        String formatted;

        if (TimeUnit.MILLISECONDS.toHours(liveTime) > 0) {
            formatted = String.format("%d %s %d %s",
                    TimeUnit.MILLISECONDS.toHours(liveTime),
                    getContext().getString(R.string.hrs),
                    TimeUnit.MILLISECONDS.toMinutes(liveTime) -
                            TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(liveTime)),
                    getContext().getString(R.string.mins)
            );

        } else {
            formatted = String.format("%d %s %d %s",
                    TimeUnit.MILLISECONDS.toMinutes(liveTime),
                    getContext().getString(R.string.mins),
                    TimeUnit.MILLISECONDS.toSeconds(liveTime) -
                            TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(liveTime)),
                    getContext().getString(R.string.secs)
            );
        }
        tvLifeTime.setText(String.valueOf(formatted));
    }

    /**
     * Shows the SSID and RSSI with a percent sign only for the CONNECTED state; every other state
     * shows the not-connected text.
     */
    public void setWifi(BriefWifiInfo briefWifiInfo) {
        if (briefWifiInfo.getState() == NetworkInfo.DetailedState.CONNECTED) {
            tvWifi.setText(String.format("%s, %d%%", briefWifiInfo.getSsid(),  briefWifiInfo.getRssi()));
        } else {
            tvWifi.setText(R.string.wifi_not_connected);
        }
    }

    public void setPacketLost(long packetLost) {
        tvPacketLost.setText(packetLost + "");
    }

    public void setPacketReceived(long packetReceived) {
        tvPacketReceived.setText(packetReceived + "");
    }

    public void setMaxLatency(float maxLatency) {
        // The value is printed with one decimal and a seconds suffix, e.g. 2.34 gives "2.3 sec".
        tvMaxLatency.setText(String.format("%.1f sec", maxLatency));
    }

}
