/*
 * Detects faces with a HOG descriptor whose linear detector comes from an SVM model loaded at
 * construction. detect copies a frame's grayscale bytes into a Mat, halves its size and hands it
 * to performHog, which runs a multi-scale window search and turns each sufficiently weighted hit
 * into a Face. The frame is kept in a field so performHog can stamp each location with the frame's
 * id, so one instance should not detect concurrently.
 */
package com.milavan.knight.client.opencv.facedetection;

import android.graphics.PointF;
import android.util.Log;

import com.milavan.knight.client.Frame;
import com.milavan.knight.client.opencv.CVConfig;
import com.milavan.knight.client.utils.BasePath;

import java.util.ArrayList;
import java.util.List;

import org.opencv.core.CvException;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.MatOfDouble;
import org.opencv.core.MatOfFloat;
import org.opencv.core.MatOfRect;
import org.opencv.core.Rect;
import org.opencv.core.Size;
import org.opencv.imgproc.Imgproc;
import org.opencv.ml.SVM;
import org.opencv.objdetect.HOGDescriptor;

public class FaceDetectorAlgo {

    private static final String TAG = "FaceDetectorAlgo";

    private HOGDescriptor hogDescriptor;
    private float resizeFactor = 0.5f;
    private Frame frame;

    FaceDetectorAlgo() {
        setupSvm();
    }

    public List<Face> detect(Frame frame) {
        this.frame = frame;

        // Builds a one-byte-per-pixel Mat of height rows and width columns and copies the frame
        // bytes into it in row order.
        Mat gray = new Mat(new Size(frame.getWidth(), frame.getHeight()), CvType.CV_8UC1);
        gray.put(0, 0, frame.getData());

        // With resizeFactor 0.5 a 640x480 frame becomes 320x240, so the returned positions are in
        // the halved image's coordinates.
        Size newSize = new Size(gray.cols() * resizeFactor, gray.rows() * resizeFactor);
        Imgproc.resize(gray, gray, newSize);

        List<Face> faces = performHog(gray);
        gray.release();
        return faces;
    }

    private List<Face> performHog(Mat gray) {
        List<Face> faces = new ArrayList<>();

        MatOfDouble foundWeights = new MatOfDouble();
        MatOfRect foundLocations = new MatOfRect();
        try {
            // Passes hit threshold 0, default stride and padding, pyramid scale
            // CVConfig.scaleFactor, group threshold 2 and no mean-shift grouping.
            hogDescriptor.detectMultiScale(
                    gray,
                    foundLocations,
                    foundWeights,
                    0,
                    new Size(),
                    new Size(),
                    CVConfig.scaleFactor,
                    2,
                    false
            );
        } catch (CvException e) {
            // A failed search is only printed, and the loop below still reads the output Mats.
            e.printStackTrace();
        }

        List<Rect> rectList = foundLocations.toList();
        for (int i = 0; i < rectList.size(); i++) {
            // Keeps a hit only if its weight exceeds CVConfig.confidence; for example, 0.7 passes
            // but 0.65 itself does not.
            if (foundWeights.get(i, 0)[0] > CVConfig.confidence) {
                Rect rect = rectList.get(i);
                Face.Location location = new Face.Location(
                        new PointF((float) rect.tl().x, (float) rect.tl().y),
                        rect.width,
                        rect.height,
                        frame.getId(),
                        true
                );

                faces.add(new Face(0, location));
            }
        }

        foundWeights.release();
        foundLocations.release();
        return faces;
    }

    private void setupSvm() {
        Size winSize = new Size(48, 48);
        Size blockSize = new Size(16, 16);
        Size blockStride = new Size(8, 8);
        Size cellSize = new Size(8, 8);
        // A 48x48 window with 16x16 blocks stepped by 8 and 8x8 cells of 9 bins gives 5x5 blocks
        // of 36 values, so each descriptor is 900 long; sigma -1 means automatic, with L2-Hys
        // threshold 0.2 and 64 levels.
        hogDescriptor = new HOGDescriptor(
                winSize,
                blockSize,
                blockStride,
                cellSize,
                9,
                1,
                -1.f,
                0,
                0.2,
                false,
                64,
                false
        );

        SVM svm = SVM.load(BasePath.getYMLFile().getAbsolutePath());

        Mat sv = svm.getSupportVectors();
        Mat alpha = new Mat();
        Mat svIndex = new Mat();

        // Fills alpha and svIndex, which are checked below
        double negativeRho = -svm.getDecisionFunction(0, alpha, svIndex);

        // The HOG detector needs a linear SVM reduced to one support vector with weight 1; any
        // other model is logged, and setup stops without setting a detector.
        if (alpha.total() != 1 || svIndex.total() != 1 || sv.rows() != 1) {
            Log.e(TAG, "Assertion Error");
            return;
        }

        if (!(
                alpha.type() == CvType.CV_32FC1 && alpha.get(0, 0)[0] == 1 ||
                alpha.type() == CvType.CV_64FC1 && alpha.get(0, 0)[0] == 1
        )) {
            Log.e(TAG, "Assertion Error");
            return;
        }

        if (sv.type() != CvType.CV_32F) {
            Log.e(TAG, "Assertion Error");
            return;
        }

        ArrayList<Float> data = new ArrayList<>();

        // The detector is the support vector's 900 coefficients followed by the negated rho as a
        // bias term, 901 floats in all.
        for (int i = 0; i < sv.cols(); i++)
            data.add((float) sv.get(0, i)[0]);

        data.add((float) negativeRho);

        MatOfFloat detector = new MatOfFloat();
        detector.fromList(data);

        hogDescriptor.setSVMDetector(detector);
    }
}
