/*
 * Holds mutable static tuning values; FaceDetectorAlgo reads scaleFactor and confidence at each
 * detection.
 */
package com.milavan.knight.client.opencv;

public final class CVConfig {

    private CVConfig() {}

    public static int minDetections = 3;
    public static float confidence = 0.65f;
    public static float resizeFactor = 1.5f;
    public static float scaleFactor = 1.02f;
}
