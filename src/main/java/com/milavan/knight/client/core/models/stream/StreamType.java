/*
 * Kinds of stream a StreamProtocol can be tagged with.
 */
package com.milavan.knight.client.core.models.stream;

public enum StreamType {
    RTSP, RTP, NONE
}
