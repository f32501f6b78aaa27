package com.milavan.knight.client.opencv.stabilizer;

import com.milavan.knight.client.events.Event;
import com.milavan.knight.client.opencv.BaseVision;

/**
 * Posts stabilization parameters for each available frame
 */

public class Stabilizer extends BaseVision {

    /**
     * Runs once per frame; each call posts a separate event on the bus.
     */
    @Override
    protected void onFrameAvailable() {
        rxEventBus.post(new StabilizationEvent(0, 0, 0));
    }

    /**
     * Event message class carrying stabilization parameters
     */
    public class StabilizationEvent extends Event {
        float valueX, valueY, alpha;
        /**
         * Package-private, so only this package creates events. As a non-static inner class, each
         * event keeps a reference to its Stabilizer.
         */
        StabilizationEvent(float x, float y, float alpha) {
            this.valueX = x;
            this.valueY = y;
            this.alpha = alpha;
        }
    }
}
