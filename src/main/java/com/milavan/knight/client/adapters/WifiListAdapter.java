/*
 * Keeps the raw scan in scannedList and rebuilds wiFiList from it in showList whenever the scan or
 * the active network changes. While an active row is shown, adapter position 0 is that network and
 * every later position maps to wiFiList at position minus 1. For example, a scan of A, B, C with B
 * active and connected gives wiFiList A, C, a count of 3, and position 2 resolving to C.
 */
package com.milavan.knight.client.adapters;

import android.content.Context;
import android.net.NetworkInfo;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.milavan.knight.client.R;
import com.milavan.knight.client.models.BriefWifiInfo;
import com.milavan.knight.client.uicomponents.VhWifiItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The camera's Wi-Fi networks, one VhWifiItem row each. While the camera is on a network, that
 * network comes first, followed by the scanned networks in scan order.
 */
public class WifiListAdapter extends RecyclerView.Adapter<VhWifiItem> {

    private final Context context;
    private final WifiListClickListener listener;
    /**
     * The unfiltered scan result, kept so a change of active network can re-filter without a new
     * scan.
     */
    private final List<BriefWifiInfo> scannedList = new ArrayList<>();
    /**
     * Derived from scannedList by showList; read only through getWiFiInfo and getItemCount.
     */
    private final List<BriefWifiInfo> wiFiList = new ArrayList<>();
    private BriefWifiInfo activeWiFiInfo;

    public WifiListAdapter(Context context, WifiListClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setWiFiList(List<BriefWifiInfo> wiFiList) {
        scannedList.clear();
        scannedList.addAll(wiFiList);
        showList();
    }

    public void setActiveWiFiInfo(BriefWifiInfo activeWiFiInfo) {
        this.activeWiFiInfo = activeWiFiInfo;
        showList();
    }

    /**
     * The scanned rows leave out the active network, which has its own first row.
     */
    private void showList() {
        wiFiList.clear();
        for (BriefWifiInfo info : scannedList) {
            // SSIDs are compared with equals. With no active row (null or DISCONNECTED), every
            // scanned network is kept, and a disconnected active network can still appear among
            // the scanned rows.
            if (!hasActiveWiFiInfo() || !info.getSsid().equals(activeWiFiInfo.getSsid())) {
                wiFiList.add(info);
            }
        }
        notifyDataSetChanged();
    }

    public BriefWifiInfo getActiveWiFiInfo() {
        return activeWiFiInfo;
    }

    /**
     * The active network row is shown only while its state is other than DISCONNECTED.
     */
    private boolean hasActiveWiFiInfo() {
        return activeWiFiInfo != null && activeWiFiInfo.getState() != NetworkInfo.DetailedState.DISCONNECTED;
    }

    public boolean isActiveWiFiInfo(int position) {
        // The listener receives only a position, so callers use this and getWiFiInfo to learn
        // which network a tap hit.
        return hasActiveWiFiInfo() && position == 0;
    }

    public BriefWifiInfo getWiFiInfo(int position) {
        if (hasActiveWiFiInfo()) {
            return position == 0 ? activeWiFiInfo : wiFiList.get(position - 1);
        }
        return wiFiList.get(position);
    }

    @NonNull
    @Override
    public VhWifiItem onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_wifi, parent, false);
        // Each holder gets the listener at creation time and reports taps through it by position.
        return new VhWifiItem(view, listener);
    }

    @Override
    public void onBindViewHolder(@NonNull VhWifiItem holder, int position) {
        holder.setInfo(getWiFiInfo(position));
    }

    @Override
    public int getItemCount() {
        // The plus one for the active row keeps the count in step with the offset used in
        // getWiFiInfo.
        return wiFiList.size() + (hasActiveWiFiInfo() ? 1 : 0);
    }

    public interface WifiListClickListener {
        void onWifiItemClick(int position);
    }
}
