package com.milavan.knight.client.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.milavan.knight.client.R;
import com.milavan.knight.client.core.models.KnightModel;
import com.milavan.knight.client.models.CameraMode;

/**
 * Menu rows built from entries of {title, icon drawable id, action id}. A tap hands the entry's
 * action id to the listener. Which entries are enabled follows the camera mode.
 */
public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.MenuViewHolder> {

    private static final float DISABLED_ALPHA = 0.3f;

    private final Object[][] items;
    private final KnightModel knightModel;
    private final Context context;
    private final MenuClickListener listener;
    private CameraMode cameraMode = CameraMode.IDLE;

    public MenuAdapter(Object[][] items, KnightModel knightModel, Context context, MenuClickListener listener) {
        this.items = items;
        this.knightModel = knightModel;
        this.context = context;
        this.listener = listener;
    }

    /**
     * A null mode counts as not connected.
     */
    public void updateCameraMode(CameraMode cameraMode) {
        this.cameraMode = cameraMode == null ? CameraMode.IDLE : cameraMode;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MenuViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_menu, parent, false);
        return new MenuViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MenuViewHolder holder, int position) {
        Object[] item = items[position];
        int actionId = (int) item[2];
        boolean enabled = isEnabled(actionId);

        holder.title.setText((String) item[0]);
        holder.icon.setImageResource((int) item[1]);
        holder.itemView.setEnabled(enabled);
        holder.itemView.setAlpha(enabled ? 1f : DISABLED_ALPHA);
        holder.itemView.setOnClickListener(enabled ? v -> listener.onClick(actionId) : null);
    }

    @Override
    public int getItemCount() {
        return items.length;
    }

    /**
     * Gallery and Logout need no camera and Connect only makes sense without one. Camera needs a
     * mode that can stream (Wi-Fi Direct, local or hotspot), and GPS Waypoints a camera with a GPS
     * antenna. Every other entry needs a connected camera.
     */
    private boolean isEnabled(int actionId) {
        boolean connected = cameraMode != CameraMode.IDLE;
        switch (actionId) {
            case 3:
            case 8:
                return true;
            case 5:
                return !connected;
            case 2:
                return cameraMode == CameraMode.PRIVATE || cameraMode == CameraMode.LOCAL
                        || cameraMode == CameraMode.HOTSPOT;
            case 9:
                return connected && knightModel.getDeviceInfo() != null
                        && knightModel.getDeviceInfo().isGpsAntennaAvailable();
            default:
                return connected;
        }
    }

    public interface MenuClickListener {
        void onClick(int actionId);
    }

    static class MenuViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView title;

        MenuViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.menu_item_icon);
            title = itemView.findViewById(R.id.menu_item_title);
        }
    }
}
