/*
 * Shared base for the stream models, keeping the StreamType a subclass passes in a final field.
 */
package com.milavan.knight.client.core.models.stream;

public abstract class StreamProtocol {
    private final StreamType streamType;

    protected StreamProtocol(StreamType streamType) {
        this.streamType = streamType;
    }
}
