/*
 * Describes one gallery photo or video by name, file paths, size and type. Moshi can read it from
 * JSON, and Android components can pass it as a Parcelable. Paths are kept as strings and turned
 * into new File objects on each getter call. The private Parcel constructor and writeToParcel must
 * use the same field order, and CREATOR lets the framework rebuild instances.
 */
package com.milavan.knight.client.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.squareup.moshi.Json;

import java.io.File;
import java.io.Serializable;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@EqualsAndHashCode
@ToString
public class GalleryMedia implements Parcelable {
    @Json(name = "file_name")
    private String fileName;
    @Json(name = "thumbnail_file")
    private String thumbnailFile;
    @Json(name = "file")
    private String file;
    @Json(name = "file_size")
    private long fileSize;
    @Json(name = "gallery_type")
    private GalleryType galleryType;

    /**
     * The file argument must be non-null because its absolute path is taken, while a null
     * thumbnail is stored as an empty string.
     */
    public GalleryMedia(String fileName, File thumbnailFile, File file, long fileSize, GalleryType galleryType) {
        this.fileName = fileName;
        this.thumbnailFile = thumbnailFile == null ? "" : thumbnailFile.getAbsolutePath();
        this.file = file.getAbsolutePath();
        this.fileSize = fileSize;
        this.galleryType = galleryType;
    }

    private GalleryMedia(Parcel in) {
        // The read order must match writeToParcel exactly: file, fileName, thumbnailFile,
        // fileSize, galleryType.
        file = in.readString();
        fileName = in.readString();
        thumbnailFile = in.readString();
        fileSize = in.readLong();
        // galleryType is read as a Serializable, matching writeSerializable in writeToParcel.
        galleryType = (GalleryType) in.readSerializable();
    }

    public static final Creator<GalleryMedia> CREATOR = new Creator<GalleryMedia>() {
        @Override
        public GalleryMedia createFromParcel(Parcel in) {
            return new GalleryMedia(in);
        }

        @Override
        public GalleryMedia[] newArray(int size) {
            return new GalleryMedia[size];
        }
    };

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(file);
        dest.writeString(fileName);
        dest.writeString(thumbnailFile);
        dest.writeLong(fileSize);
        dest.writeSerializable(galleryType);
    }

    public File getFile() {
        return new File(file);
    }

    public File getThumbnailFile() {
        // Returns null only when the stored path is null, which the public constructor never
        // produces.
        return thumbnailFile == null ? null : new File(thumbnailFile);
    }

    public enum GalleryType implements Serializable {
        /**
         * The Json names make Moshi map the strings PHOTO and VIDEO to these constants.
         */
        @Json(name = "PHOTO")
        PHOTO, @Json(name = "VIDEO")
        VIDEO
    }
}
