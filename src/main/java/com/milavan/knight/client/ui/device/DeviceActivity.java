/*
 * Shows the name of the device that the injected DeviceConnector currently reports and offers a
 * disconnect button. Pressing the button asks the connector to disconnect that same device and
 * then closes the screen.
 */
package com.milavan.knight.client.ui.device;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.milavan.knight.client.R;
import com.milavan.knight.client.connector.DeviceConnector;
import com.milavan.knight.client.models.DeviceModel;
import com.milavan.knight.client.ui.BaseActivity;

import javax.inject.Inject;

public class DeviceActivity extends BaseActivity {

    @Inject DeviceConnector deviceConnector;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.device_activity);
        // Read once at creation, so the button disconnects this model even if the connector's
        // device changes later.
        final DeviceModel deviceModel = deviceConnector.getDevice();

        TextView textView = findViewById(R.id.splash_tv_id);
        textView.setText(deviceModel.getName());
        findViewById(R.id.btnDisconnect).setOnClickListener(view -> {
            deviceConnector.disconnectDevice(deviceModel);
            DeviceActivity.this.finish();
        });

    }

}
