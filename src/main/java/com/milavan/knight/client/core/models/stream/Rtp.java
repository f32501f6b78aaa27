/*
 * Holds an ip and a port, with Lombok adding a getter for each field and a toString over both.
 */
package com.milavan.knight.client.core.models.stream;

import lombok.Getter;
import lombok.ToString;

@Getter
@ToString
public class Rtp extends StreamProtocol {
    private String ip;
    private int port;

    protected Rtp() {
        super(null);
    }
}
