/*
 * Finds moving regions by comparing each blurred, half-size grayscale frame with a running average
 * held in frameAvg. Pixels that differ by more than the shared sensitivity are thresholded,
 * dilated and traced as outer contours. Bounding rectangles of contours with at least area pixels
 * are returned in half-size coordinates.
 */
package com.milavan.knight.client.opencv.motiondetection;

import com.milavan.knight.client.Frame;

import java.util.ArrayList;
import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

import org.opencv.core.Core;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.MatOfPoint;
import org.opencv.core.Point;
import org.opencv.core.Rect;
import org.opencv.core.Size;
import org.opencv.imgproc.Imgproc;

@Getter
@EqualsAndHashCode
@ToString
public class MotionDetectionAlgo {
    private float resizeFactor = 0.5f;
    private Mat frameDelta = new Mat();
    private Mat thresh = new Mat();
    private List<MatOfPoint> contours = new ArrayList<>();

    private Mat frameAvg = new Mat();
    private Mat scaleAbs = new Mat();

    private static int sensitivity = 5;
    private static int area = 500;

    public static void setSensitivity(int sensitivity) {
        // Maps the setting to a difference threshold that falls as the setting rises: 0 gives 50,
        // 50 gives 25 after truncation and 100 gives 1. Being static, it affects every instance.
        MotionDetectionAlgo.sensitivity = (int) (50 - (0.49f * sensitivity));
    }

    public static void setArea(int area) {
        // Maps the setting to a minimum contour area: 0 gives 50, 10 gives 345 and 100 gives 3000.
        MotionDetectionAlgo.area = (int) (50 + (29.5f * area));
    }

    public List<Rect> detect(Frame frame) {
        // contours is reused across calls, so one instance should not run detect concurrently.
        // The last frame's contours are released before they are dropped.
        for (MatOfPoint contour : contours)
            contour.release();
        contours.clear();
        List<Rect> rectangles = new ArrayList<>();
        Mat mat = new Mat(new Size(frame.getWidth(), frame.getHeight()), CvType.CV_8UC1);
        mat.put(0, 0, frame.getData());

        Size newSize = new Size(mat.cols() * resizeFactor, mat.rows() * resizeFactor);
        Imgproc.resize(mat, mat, newSize);
        Imgproc.GaussianBlur(mat, mat, new Size(21,21), 0);

        // The average is created on the first call, at the first frame's size, starting from zero.
        if (frameAvg == null || frameAvg.empty())
            frameAvg = Mat.zeros(mat.size(), CvType.CV_32F);

        // Each pixel's average moves halfway to the current value before the difference is taken.
        // For example, an average of 100 and a new value of 140 give 120 and a delta of 20.
        Imgproc.accumulateWeighted(mat, frameAvg, 0.5);
        Core.convertScaleAbs(frameAvg, scaleAbs);
        Core.absdiff(mat, scaleAbs, frameDelta);
        Imgproc.threshold(frameDelta, thresh, sensitivity, 500, Imgproc.THRESH_BINARY);
        Mat kernel = new Mat();
        // An empty kernel selects OpenCV's default 3x3 element, applied twice to merge nearby
        // changed pixels.
        Imgproc.dilate(thresh, thresh, kernel, new Point(-1,-1), 2);
        kernel.release();

        Mat hierarchy = new Mat();
        Imgproc.findContours(thresh, contours, hierarchy, Imgproc.RETR_EXTERNAL, Imgproc.CHAIN_APPROX_SIMPLE);
        hierarchy.release();

        for (int i = 0; i < contours.size(); i++) {
            double contourArea = Imgproc.contourArea(contours.get(i));
            if (contourArea < area)
                continue;

            Rect rect = Imgproc.boundingRect(contours.get(i));
            rectangles.add(rect);
        }
        mat.release();
        return rectangles;
    }
}
