/*
 * Runs motion detection for each frame message on the vision thread: it takes the current frame
 * from frameManager and passes it to a single MotionDetectionAlgo, so the running average spans
 * every frame this detector sees. It then posts the rectangles as a MotionDetectionEvent.
 */
package com.milavan.knight.client.opencv.motiondetection;

import com.milavan.knight.client.Frame;
import com.milavan.knight.client.events.Event;
import com.milavan.knight.client.opencv.BaseVision;

import java.util.List;

import org.opencv.core.Rect;

public class MotionDetector extends BaseVision {

    private MotionDetectionAlgo algo = new MotionDetectionAlgo();

    @Override
    protected void onFrameAvailable() {
        Frame frame = frameManager.get();
        List<Rect> motionPoints = algo.detect(frame);
        rxEventBus.post(new MotionDetectionEvent(motionPoints));
    }

    public class MotionDetectionEvent extends Event {
        public List<Rect> points;

        public MotionDetectionEvent(List<Rect> points) {
            super();
            this.points = points;
        }
    }
}
