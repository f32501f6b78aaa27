/*
 * A discovery list row showing one device: its name, an icon chosen from the name, and a button
 * for each connection mode the device can reach. Picking a mode stores it on the row and on the
 * device, then runs the same check as tapping the card. With no mode, a toast asks for one; with
 * an unreachable mode, a toast says so; otherwise the click listener gets the device. setDevice
 * must run before any mode button is tapped.
 */
package com.milavan.knight.client.uicomponents;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milavan.knight.client.R;
import com.milavan.knight.client.adapters.DeviceDiscoveryAdapter;
import com.milavan.knight.client.models.CameraMode;
import com.milavan.knight.client.models.DeviceModel;
import com.milavan.knight.client.utils.KnightConstants;

public class VhDiscoveryItem extends RecyclerView.ViewHolder {
    @BindView(R.id.vh_discovery_tv_title)
    TextView tvItem;
    @BindView(R.id.btnPrivate)
    Button btnPrivate;
    @BindView(R.id.btnLocal)
    Button btnLocal;
    @BindView(R.id.btnHotspot)
    Button btnHotspot;
    @BindView(R.id.btnGlobal)
    Button btnGlobal;
    @BindView(R.id.image_device)
    ImageView ivDevice;

    private DeviceDiscoveryAdapter.DeviceClickListener listener;

    private DeviceModel deviceModel;

    /**
     * The mode picked on this row; it is null until a mode button is tapped, and null again after
     * the row shows another device.
     */
    private CameraMode currentMode;

    private final Context context;

    public VhDiscoveryItem(View itemView, DeviceDiscoveryAdapter.DeviceClickListener listener) {
        super(itemView);

        context = itemView.getContext();
        ButterKnife.bind(this, itemView);

        this.listener = listener;
    }

    @OnClick(R.id.card_discovery)
    void onParentClick() {
        if (currentMode == null) {
            Toast.makeText(context, R.string.please_select_mode, Toast.LENGTH_SHORT).show();
        } else {
            // Reachability is checked here again rather than relying on the hidden buttons, so the
            // listener gets the device only for a mode that the device reports reachable at tap
            // time.
            if (deviceModel.isReachable(currentMode)) {
                listener.onClick(deviceModel);
            } else {
                // The toast text is the mode's toString, a space, then the not-available string.
                Toast.makeText(context, String.format("%s %s",
                        currentMode.toString(), context.getString(R.string.is_not_available)), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * The holder is reused for other devices. A picked mode stays selected while the row shows
     * the same device, and is cleared when it shows another.
     */
    public void setDevice(DeviceModel deviceModel) {
        // This compares references, so an equal but separate DeviceModel object also clears the
        // mode.
        if (deviceModel != this.deviceModel) {
            currentMode = null;
        }
        this.deviceModel = deviceModel;
        updateUI();
        updateLabel();
        updateIcon();
    }

    private void updateIcon() {
        ivDevice.setImageResource(KnightConstants.getVariantImageFromName(this.deviceModel.getName()));
    }

    /**
     * A mode's button is shown only if the device reports that mode reachable; otherwise it is
     * GONE.
     */
    private void updateUI() {
        btnPrivate.setVisibility(getVisibilityId(deviceModel.isReachable(CameraMode.PRIVATE)));
        btnLocal.setVisibility(getVisibilityId(deviceModel.isReachable(CameraMode.LOCAL)));
        btnHotspot.setVisibility(getVisibilityId(deviceModel.isReachable(CameraMode.HOTSPOT)));
        btnGlobal.setVisibility(getVisibilityId(deviceModel.isReachable(CameraMode.GLOBAL)));
    }

    /**
     * The binding wires only the four mode buttons here, and each matches one case, so every tap
     * that arrives through it sets currentMode before it is stored.
     */
    @OnClick({R.id.btnPrivate, R.id.btnLocal, R.id.btnHotspot, R.id.btnGlobal})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnPrivate:
                currentMode = CameraMode.PRIVATE;
                break;
            case R.id.btnLocal:
                currentMode = CameraMode.LOCAL;
                break;
            case R.id.btnHotspot:
                currentMode = CameraMode.HOTSPOT;
                break;
            case R.id.btnGlobal:
                currentMode = CameraMode.GLOBAL;
                break;
        }

        // Storing the mode on the device lets the listener read the chosen mode from the model it
        // receives.
        this.deviceModel.setSelectedMode(currentMode);
        this.onParentClick();
    }

    private void updateLabel() {
        tvItem.setText(this.deviceModel.getName());
    }

    private int getVisibilityId(boolean isVisible) {
        return isVisible ? View.VISIBLE : View.GONE;
    }
}
