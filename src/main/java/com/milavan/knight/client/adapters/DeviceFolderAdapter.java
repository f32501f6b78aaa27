/*
 * Lists folders from a list kept as given, showing each folder's name and marking the one whose
 * name exactly equals deviceName. Taps report the row's position, and the caller uses getItem to
 * turn that position back into the folder.
 */
package com.milavan.knight.client.adapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.milavan.knight.client.R;

import java.io.File;
import java.util.List;

/**
 * One row per local media folder (the phone's own folder first, then one per synced camera). The
 * folder of the connected device, named deviceName, is marked as connected.
 */
public class DeviceFolderAdapter extends RecyclerView.Adapter<DeviceFolderAdapter.ViewHolder> {

    private final String deviceName;
    private final List<File> folders;
    private final ClickListener clickListener;

    public DeviceFolderAdapter(String deviceName, List<File> folders, ClickListener clickListener) {
        this.deviceName = deviceName;
        // Kept as given, not copied, so the adapter shows the caller's list.
        this.folders = folders;
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_device_folder, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        File folder = folders.get(position);
        holder.tvName.setText(folder.getName());
        // The match is exact and case-sensitive on the folder name; a null deviceName marks no
        // row.
        holder.tvConnected.setVisibility(folder.getName().equals(deviceName) ? View.VISIBLE : View.GONE);
        // The position is read when the tap happens, not when the row is bound, so a row that
        // moved still reports where it is now.
        holder.itemView.setOnClickListener(v -> clickListener.onItemClicked(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return folders.size();
    }

    /**
     * Lets the click listener map the reported position back to its folder.
     */
    public File getItem(int position) {
        return folders.get(position);
    }

    public interface ClickListener {
        void onItemClicked(int position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvName;
        final TextView tvConnected;

        ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.device_folder_name);
            tvConnected = itemView.findViewById(R.id.device_folder_connected);
        }
    }
}
