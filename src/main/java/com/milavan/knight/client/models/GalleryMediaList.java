/*
 * Holds the list of gallery media items that Moshi reads from a JSON object's "data" key, and
 * gives that one list value equality, hashing and a readable text form.
 */
package com.milavan.knight.client.models;

import com.squareup.moshi.Json;

import java.util.List;

public class GalleryMediaList {

    /**
     * Moshi binds the JSON key "data" to this field, so the list arrives under that name rather
     * than the field's own.
     */
    @Json(name = "data")
    List<GalleryMedia> mediaList;

    public List<GalleryMedia> getMediaList() {
        return mediaList;
    }

    protected boolean canEqual(Object other) {
        return other instanceof GalleryMediaList;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof GalleryMediaList)) return false;
        final GalleryMediaList other = (GalleryMediaList) o;
        if (!other.canEqual(this)) return false;
        final Object this$mediaList = this.getMediaList();
        final Object other$mediaList = other.getMediaList();
        if (this$mediaList == null ? other$mediaList != null : !this$mediaList.equals(other$mediaList)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $mediaList = this.getMediaList();
        // A null list hashes as 59 * 1 + 43 = 102; otherwise the list's own hash is added to 59,
        // so equal lists give equal hashes.
        result = result * PRIME + ($mediaList == null ? 43 : $mediaList.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "GalleryMediaList(mediaList=" + this.getMediaList() + ")";
    }
}
