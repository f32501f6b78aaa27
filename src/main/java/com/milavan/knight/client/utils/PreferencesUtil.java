/*
 * Wraps a private SharedPreferences store for string settings and the last connected device, which
 * is kept as a name under "device_id" and a mode id under "mode".
 */
package com.milavan.knight.client.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.Nullable;

import com.milavan.knight.client.models.DeviceModel;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class PreferencesUtil {

    private SharedPreferences mSharedPreferences;

    @Inject public PreferencesUtil(Context context) {
        // The file name is fixed, so every instance reads and writes the same store.
        mSharedPreferences = context.getSharedPreferences("TonboImagingPrefs", Context.MODE_PRIVATE);
    }

    public void save(String key, @Nullable String value) {
        // apply() writes asynchronously, and a null value removes the key.
        mSharedPreferences.edit().putString(key, value).apply();
    }

    public String getString(String key) {
        // An absent key reads as "", which is how getLastSavedDeviceName reports that no device is
        // saved.
        return mSharedPreferences.getString(key, "");
    }

    // Mark: Save devices

    public void clearSavedDevice() {
        // Both device keys are removed together so that a mode is never left without its device.
        mSharedPreferences.edit().remove("device_id").remove("mode").apply();
    }

    public void saveDevice(DeviceModel deviceModel) {
        mSharedPreferences.edit().putString("device_id", deviceModel.getName())
                .putInt("mode", deviceModel.getSelectedMode().getId()).apply();
    }

    /**
     * Get the last device saved as the last connected device, or an empty string if there is none.
     */
    public String getLastSavedDeviceName() {
        return getString("device_id");
    }

    // Mark: Helpers

    public void clear(String... keys) {
        // All removals go into one editor and are applied together; with no keys this is an empty
        // edit.
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        for (String key : keys) {
            editor.remove(key);
        }
        editor.apply();
    }
    
}
