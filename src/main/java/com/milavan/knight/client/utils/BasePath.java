/*
 * Builds, and creates on demand, the app's folder tree: a base folder, per-device folders, and
 * photos, videos, thumbnails, kmls and ota subfolders, plus file paths inside them. Every path
 * starts from getBaseFolder, so the static context must be set first. The folder getters create
 * missing directories as a side effect. The file getters only create the folders on the path and
 * return a File, without creating the file.
 */
package com.milavan.knight.client.utils;

import android.content.Context;
import android.os.Environment;
import android.support.annotation.NonNull;

import java.io.File;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class BasePath {
    /**
     * This must be set before any method here is called, because every path goes through
     * getBaseFolder, which uses it.
     */
    public static Context context = null;

    private BasePath() {
        // unused
    }

    public static File getBaseFolder() {
        File appFolder = context.getExternalFilesDir(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "MilaVan");
        if (!appFolder.exists()) {
            boolean success = appFolder.mkdirs();
            // If the base folder cannot be created, this throws a RuntimeException instead of
            // returning a folder that does not exist.
            if (!success) {
                throw new RuntimeException("Unable to create file. Whaaat?");
            }
        }
        return appFolder;
    }

    /**
     * Gets subfolder under parent. Creates subfolder if it does not exist.
     * @param rootFolder parent folder
     * @param subfolderName subfolder name
     * @return the subfolder
     */
    public static File getFolder(File rootFolder, String subfolderName) {
        File subfolder = new File(rootFolder, subfolderName);
        // The results of mkdir and mkdirs are ignored. mkdirs also creates missing parents, and if
        // the folder already exists both return false, so the File is returned either way.
        subfolder.mkdir();
        subfolder.mkdirs();
        return subfolder;
    }

    /**
     * Gets subfolder under root folder. Creates subfolder if it does not exist.
     * @param subfolderName subfolder name
     * @return the subfolder
     */
    public static File getFolder(String subfolderName) {
        return getFolder(getBaseFolder(), subfolderName);
    }

    public static File getOtaFolder() {
        return getFolder("ota");
    }

    public static File getKmlsFolder(@NonNull String deviceName) {
        return getFolder(getDeviceFolder(deviceName), "kmls");
    }

    public static List<File> getDeviceFolders() {
        List<File> folders = new ArrayList<>();
        folders.add(getBaseFolder());
        // The base folder comes first, followed by every entry whose uppercased name contains
        // "KN". The filter checks only names, so a plain file with such a name is included too.
        folders.addAll(Arrays.asList(getBaseFolder().listFiles((dir, name) -> name.toUpperCase().contains("KN"))));
        return folders;
    }

    private static File getDeviceFolder(@NonNull  String deviceName) {
        // The device named "MilaVan" uses the base folder itself rather than a subfolder.
        if (deviceName.equals("MilaVan")) {
            return getBaseFolder();
        }
        return getFolder(getBaseFolder(), deviceName);
    }

    public static File getPhotosFolder(@NonNull String deviceName) {
        return getFolder(getDeviceFolder(deviceName), "photos");
    }

    public static File getVideosFolder(@NonNull String deviceName) {
        return getFolder(getDeviceFolder(deviceName), "videos");
    }

    public static File getVideosThumbnailFolder(@NonNull String deviceName) {
        return getFolder(getVideosFolder(deviceName), "thumbnails");
    }

    public static File getNextImageFile(@NonNull String deviceName) {
        return new File(getPhotosFolder(deviceName), formatFileName(deviceName, "P-IMG-{0}-{1}.png"));
    }

    private static String formatFileName(@NonNull String deviceName, @NonNull String fileNameTemplate) {
        // Fills {0} with the device name and {1} with the current local time as
        // yyyy-MM-dd_HH-mm-ss, so names are unique only down to the second.
        return MessageFormat.format(fileNameTemplate, deviceName, new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.getDefault()).format(new Date()));
    }

    public static File getYMLFile() {
        return new File(getBaseFolder(), "face_detection.yml");
    }

    public static File getKMLFile(String deviceName) {
        return new File(getKmlsFolder(deviceName), "gps_waypoints.kml");
    }
}
