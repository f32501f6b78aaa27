/*
 * Reports whether mobile data is switched on, using the Context's ConnectivityManager. It first
 * calls getMobileDataEnabled on the manager by reflection. If that throws, it logs the failure
 * and, on API 21 or later, reads the global "mobile_data" setting, where 1 means on. If both fail,
 * or the API is older, the result stays false.
 */
package com.milavan.knight.client.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Build;
import android.provider.Settings;

import java.lang.reflect.Method;

import timber.log.Timber;

public class ConnectionUtils {
    private Context context;

    public ConnectionUtils(Context context) {
        this.context = context;
    }

    private ConnectivityManager getManager() {
        return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public boolean isConnectedByMobileData() {
        boolean mobileDataEnabled = false; // Assume disabled
        try {
            // The class is looked up by the manager's runtime class name, so getDeclaredMethod
            // searches only that concrete class, not its superclasses.
            Class cmClass = Class.forName(getManager().getClass().getName());
            Method method = cmClass.getDeclaredMethod("getMobileDataEnabled");
            method.setAccessible(true); // Make the method callable
            // get the setting for "mobile data"
            mobileDataEnabled = (Boolean)method.invoke(getManager());
        } catch (Exception e) {
            Timber.w(e, "Unable to check mobile connectivity");
            try {
                if (Build.VERSION.SDK_INT >= 21) {
                    final int network_status = Settings.Global.getInt(
                            context.getContentResolver(), "mobile_data", 0);
                    mobileDataEnabled = (network_status == 1);
                }
            } catch (Exception e1) {
                Timber.w(e1, "Unable to check mobile connectivity 2");
            }
        }
        return mobileDataEnabled;
    }
}
