package com.milavan.knight.client.utils;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;

import timber.log.Timber;

public final class AppUtils {
    /**
     * The client version shown on the menu and upgrade screens.
     */
    public static final String APP_VERSION = "v1.3.11";

    private AppUtils() {
        // unused
    }

    public enum Compatibility {
        COMPATIBLE, INCOMPATIBLE
    }

    /**
     * Only the major numbers are compared. A version whose major number cannot be read counts as
     * incompatible.
     *
     * @param cameraVersion the app version the camera reports, with or without a leading "v"
     */
    public static Compatibility isVersionCompatible(String cameraVersion) {
        Integer cameraMajor = getMajorVersion(cameraVersion);
        if (cameraMajor == null || !cameraMajor.equals(getMajorVersion(APP_VERSION))) {
            Timber.w("Camera version %s does not match app version %s", cameraVersion, APP_VERSION);
            return Compatibility.INCOMPATIBLE;
        }
        return Compatibility.COMPATIBLE;
    }

    private static Integer getMajorVersion(String version) {
        if (version == null) {
            return null;
        }
        String major = version.trim().replaceFirst("^[vV]", "").split("\\.")[0];
        try {
            return Integer.parseInt(major);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static boolean isPortraitMode(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * Hands the downloaded apk to the system installer. From Android N on, the file is shared
     * through the app's FileProvider.
     */
    public static void installApk(Context context, File file) {
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri uri = FileProvider.getUriForFile(context,
                    context.getApplicationContext().getPackageName() + ".provider", file);
            intent = new Intent(Intent.ACTION_INSTALL_PACKAGE);
            intent.setData(uri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
