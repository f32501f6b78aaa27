/*
 * Describes one way of reaching a device: an address, a port and the camera mode it belongs to.
 * Port and address have public setters, but the mode can only be set through the nested Builder.
 * Equality and hash code cover all three fields.
 */
package com.milavan.knight.client.models;

import java.io.Serializable;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@EqualsAndHashCode
@ToString
public class ConnectionInfo implements Serializable {
    @Setter
    private int port;
    @Setter
    private String ipAddress;
    private CameraMode cameraMode;

    /**
     * The builder wraps a single instance, and build returns that same object, so setters called
     * after build still change it.
     */
    public static class Builder {

        private final ConnectionInfo connectionInfo;

        public Builder() {
            connectionInfo = new ConnectionInfo();
        }

        public Builder setIpAddress(String ipAddress) {
            connectionInfo.setIpAddress(ipAddress);
            return this;
        }

        public Builder setPort(int port) {
            connectionInfo.setPort(port);
            return this;
        }

        public Builder setCameraMode(CameraMode mode) {
            connectionInfo.cameraMode = mode;
            return this;
        }

        public ConnectionInfo build() {
            return connectionInfo;
        }
    }
}
