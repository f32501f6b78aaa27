package com.milavan.knight.client.core.models.waypoint;

import android.os.Parcel;
import android.os.Parcelable;

import com.squareup.moshi.Json;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * A GPS waypoint kept on the device. Read by Moshi from the device's waypoint replies and passed
 * between screens as the Parcelable "waypoint" extra. Two waypoints with the same values are equal,
 * so a list lookup finds the row a reply refers to.
 */
@Getter
@EqualsAndHashCode
@ToString
public class Waypoint implements Parcelable {
    @Json(name = "id")
    private int id;

    /**
     * Settable so a rename confirmed by the device can be applied to the local copy.
     */
    @Setter
    @Json(name = "name")
    private String name;

    @Json(name = "latitude")
    private double latitude;

    @Json(name = "longitude")
    private double longitude;

    private Waypoint(Parcel in) {
        // The read order must match writeToParcel: id, name, latitude, longitude.
        id = in.readInt();
        name = in.readString();
        latitude = in.readDouble();
        longitude = in.readDouble();
    }

    public static final Creator<Waypoint> CREATOR = new Creator<Waypoint>() {
        @Override
        public Waypoint createFromParcel(Parcel in) {
            return new Waypoint(in);
        }

        @Override
        public Waypoint[] newArray(int size) {
            return new Waypoint[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
    }
}
