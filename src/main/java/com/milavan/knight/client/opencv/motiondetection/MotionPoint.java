/*
 * Declares an empty public class with no fields or methods.
 */
package com.milavan.knight.client.opencv.motiondetection;

public class MotionPoint {
}
