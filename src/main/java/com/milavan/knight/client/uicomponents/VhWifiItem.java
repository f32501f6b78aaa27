/*
 * Holds one row of a RecyclerView Wi-Fi list. ButterKnife binds the row's views in the
 * constructor, and setInfo fills them from a BriefWifiInfo. A click on the row's parent view is
 * passed to the list listener together with the row's position. The context is kept from
 * construction so setInfo can look up the tint color.
 */
package com.milavan.knight.client.uicomponents;

import android.content.Context;
import android.graphics.PorterDuff;
import android.net.NetworkInfo;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milavan.knight.client.R;
import com.milavan.knight.client.adapters.WifiListAdapter;
import com.milavan.knight.client.models.BriefWifiInfo;
import com.milavan.knight.client.widgets.WifiView;

public class VhWifiItem extends RecyclerView.ViewHolder {
    @BindView(R.id.wifi_view) WifiView wifiView;
    @BindView(R.id.wifi_tv_name) TextView tvName;
    @BindView(R.id.wifi_tv_status) TextView tvStatus;
    @Nullable @BindView(R.id.wifi_divider) TextView divider;

    private final Context context;

    private WifiListAdapter.WifiListClickListener clickListener;

    public VhWifiItem(View view, WifiListAdapter.WifiListClickListener listener) {
        super(view);

        ButterKnife.bind(this, view);

        clickListener = listener;

        context = view.getContext();
    }

    @OnClick(R.id.item_wifi_parent) public void onParentClick(){
        // The listener gets only the row's current layout position, so it must find the matching
        // item in its own data.
        clickListener.onWifiItemClick(getLayoutPosition());
    }

    public void setInfo(BriefWifiInfo info) {
        tvName.setText(info.getSsid());
        tvStatus.setText(info.getState().name().toLowerCase());
        // Every state is written as its lowercase enum name, for example CONNECTED as "connected".
        // For DISCONNECTED the text is set but the label is then hidden with GONE.
        if (info.getState().equals(NetworkInfo.DetailedState.DISCONNECTED)) {
            tvStatus.setVisibility(View.GONE);
        } else {
            tvStatus.setVisibility(View.VISIBLE);
        }
        wifiView.updateState(info.getRssi());
        // updateState first sets the signal level from the RSSI, and then the icon is tinted by
        // multiplying it with black.
        wifiView.setColorFilter(ContextCompat.getColor(context, R.color.black), PorterDuff.Mode.MULTIPLY);
    }
}
