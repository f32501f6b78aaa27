/*
 * Holds one tracked face. Each added Location becomes the latest position and joins a history
 * queue of at most eight entries, with the oldest evicted first. Only locations flagged as
 * detected raise the detection count and record their frame id.
 */
package com.milavan.knight.client.opencv.facedetection;

import android.graphics.PointF;

import com.google.common.collect.EvictingQueue;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@EqualsAndHashCode
@ToString
public class Face {
    private int faceId;
    private long totalDetections = 0;
    /**
     * -1 means no detected location has been added yet.
     */
    private long lastFrameDetectedIn = -1;
    private Location latestPosition;
    private EvictingQueue<Location> locations;

    public static class Location {
        public PointF position;
        public int width;
        public int height;
        long frameId;
        boolean isDetected;

        public Location(PointF position, int width, int height, long frameId, boolean isDetected) {
            this.position = position;
            this.width = width;
            this.height = height;
            this.frameId = frameId;
            this.isDetected = isDetected;
        }
    }

    public int getFaceId() {
        return faceId;
    }

    Face(int faceId, Location position) {
        this.faceId = faceId;
        // With capacity 8, adding a ninth location silently drops the first one.
        this.locations = EvictingQueue.create(8);
        addLocation(position);
    }

    private void addLocation(Location location) {
        this.locations.add(location);
        this.latestPosition = location;

        if (location.isDetected) {
            this.lastFrameDetectedIn = location.frameId;
            totalDetections++;
        }
    }
}
