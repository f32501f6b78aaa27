/*
 * Runs face detection for each frame message on the vision thread: it takes the current frame,
 * passes it to FaceDetectorAlgo and posts the resulting face list as a FaceDetectionEvent.
 */
package com.milavan.knight.client.opencv.facedetection;

import com.milavan.knight.client.Frame;
import com.milavan.knight.client.events.Event;
import com.milavan.knight.client.opencv.BaseVision;

import java.util.List;

public class FaceDetector extends BaseVision {

    private FaceDetectorAlgo algo = new FaceDetectorAlgo();

    @Override
    protected void onFrameAvailable() {
        Frame frame = frameManager.get();
        try {
            List<Face> faces = algo.detect(frame);
            rxEventBus.post(new FaceDetectionEvent(faces));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public class FaceDetectionEvent extends Event {
        public List<Face> faceList;

        FaceDetectionEvent(List<Face> faceList) {
            super();
            this.faceList = faceList;
        }
    }
}
