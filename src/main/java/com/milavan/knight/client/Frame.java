package com.milavan.knight.client;

import lombok.Getter;

/**
 * One video frame as the pipeline delivered it. The frame owns its bytes: I420, a full Y plane of
 * width*height bytes, then U at width*height and V at width*height*5/4, a quarter of that each.
 */
@Getter
public class Frame {
    /**
     * Counts up from 1 with each frame the FrameManager receives.
     */
    private final long id;
    private final int width;
    private final int height;
    private final byte[] data;

    public Frame(long id, int width, int height, byte[] data) {
        this.id = id;
        this.width = width;
        this.height = height;
        this.data = data;
    }
}
