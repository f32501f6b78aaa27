/*
 * Protocol object with no fields whose type is always StreamType.NONE.
 */
package com.milavan.knight.client.core.models.stream;

public class NoStream extends StreamProtocol {
    public NoStream() {
        super(StreamType.NONE);
    }
}
