/*
 * Keeps its own copy of the device list; setDeviceList replaces that copy and redraws every row.
 * Each view holder receives the click listener, so taps go straight from a row to the listener
 * with its device.
 */
package com.milavan.knight.client.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.milavan.knight.client.R;
import com.milavan.knight.client.models.DeviceModel;
import com.milavan.knight.client.uicomponents.VhDiscoveryItem;

import java.util.ArrayList;
import java.util.List;

/**
 * One VhDiscoveryItem row per discovered device, in the order discovery reports them.
 */
public class DeviceDiscoveryAdapter extends RecyclerView.Adapter<VhDiscoveryItem> {

    private final Context context;
    private final DeviceClickListener listener;
    /**
     * Owned by the adapter and changed only through setDeviceList.
     */
    private final List<DeviceModel> deviceList = new ArrayList<>();

    public DeviceDiscoveryAdapter(Context context, DeviceClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Replaces the shown devices with the given list.
     */
    public void setDeviceList(List<DeviceModel> devices) {
        deviceList.clear();
        // Copies the entries, so later changes to the caller's list do not change the rows until
        // setDeviceList is called again.
        deviceList.addAll(devices);
        // Redraws every row, because any part of the list may have changed.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public VhDiscoveryItem onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_discovery_device, parent, false);
        // The holder gets the listener, so a tap on a row reports that row's device.
        return new VhDiscoveryItem(view, listener);
    }

    @Override
    public void onBindViewHolder(@NonNull VhDiscoveryItem holder, int position) {
        holder.setDevice(deviceList.get(position));
    }

    @Override
    public int getItemCount() {
        return deviceList.size();
    }

    public interface DeviceClickListener {
        void onClick(DeviceModel device);
    }
}
