/*
 * Reports whether location providers are switched on and whether airplane mode is set, using the
 * LocationManager and Context kept from construction.
 */
package com.milavan.knight.client.utils;

import android.content.Context;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

public class GPS {
    private final Context context;
    private LocationManager locManager;

    public GPS(Context context) {
        this.context = context;
        locManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public boolean getAvailability(){
        boolean netLocOn = true;
        boolean gpsLocOn = true;

        // On API 27 and below the network provider must also be on; on newer versions netLocOn
        // stays true, so only the GPS provider decides the result.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) {
            try {
                netLocOn = locManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            } catch (Exception ex) {
                Log.w("GPS", "Ex getting NETWORK provider");
                netLocOn = false;
            }
        }

        try {
            gpsLocOn = locManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ex) {
            Log.w("GPS", "Ex getting GPS provider");
            gpsLocOn = false;
        }

        return netLocOn && gpsLocOn;
    }

    public boolean isInAirplaneMode() {
        // Any nonzero value counts as on, and a missing setting defaults to 0, meaning off.
        return Settings.System.getInt(this.context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
    }
}
