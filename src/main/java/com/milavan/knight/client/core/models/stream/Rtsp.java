/*
 * Holds three address strings, one port and a mount string; Lombok supplies a getter per field and
 * a toString over them.
 */
package com.milavan.knight.client.core.models.stream;

import lombok.Getter;
import lombok.ToString;

@Getter
@ToString
public class Rtsp extends StreamProtocol {
    private String ipWifi;
    private String ipP2p;
    private String ipEthernet;
    private int port;
    private String mount;

    protected Rtsp() {
        super(null);
    }
}
