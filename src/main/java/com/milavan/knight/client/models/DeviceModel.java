/*
 * Represents a named device and the connections it can be reached through, kept at one per camera
 * mode when they are added through addConnection. The reachability checks and getConnection scan
 * that list by mode, and getIp turns the selected mode into an address. Equality includes the
 * name, the connections and the selected mode, so adding a connection changes the hash code.
 */
package com.milavan.knight.client.models;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import timber.log.Timber;

@Getter
@EqualsAndHashCode
@ToString
public class DeviceModel implements Serializable {
    /**
     * The list is final, so addConnection replaces its contents in place rather than assigning a
     * new list.
     */
    private final List<ConnectionInfo> connections = new ArrayList<>();
    @NonNull
    private String name;
    @Setter
    private CameraMode selectedMode = CameraMode.PRIVATE;

    public DeviceModel(@NonNull String name, @NonNull ConnectionInfo connectionInfo) {
        // The name is stored trimmed, so " Cam1 " becomes "Cam1".
        this.name = name.trim();
        connections.add(connectionInfo);
    }

    public boolean isReachable() {
        return !(connections.size() == 0);
    }

    public boolean isReachable(CameraMode cameraMode) {
        for (ConnectionInfo connection : connections) {
            if (connection.getCameraMode() == cameraMode) {
                return true;
            }
        }
        return false;
    }

    public void addConnection(List<ConnectionInfo> connections) {
        for (ConnectionInfo connectionInfo : connections) {
            addConnection(connectionInfo);
        }
    }

    /**
     * A device keeps one connection per mode: a connection replaces the one of its mode.
     */
    public void addConnection(ConnectionInfo connectionInfo) {
        // Builds the new list on a copy, dropping at most the first entry of the same mode and
        // appending the new one; for example, [LOCAL a, GLOBAL b] plus LOCAL c ends as [GLOBAL b,
        // LOCAL c].
        List<ConnectionInfo> tmpConnections = new ArrayList<>(connections);
        for (ConnectionInfo connection : tmpConnections) {
            if (connection.getCameraMode() == connectionInfo.getCameraMode()) {
                tmpConnections.remove(connection);
                // Leaving the loop right after remove means the modified list is not iterated
                // again, which would throw ConcurrentModificationException.
                break;
            }
        }
        tmpConnections.add(connectionInfo);
        connections.clear();
        connections.addAll(tmpConnections);
    }

    public void removeConnection(CameraMode mode) {
        for (ConnectionInfo connection : connections) {
            if (connection.getCameraMode() == mode) {
                connections.remove(connection);
                // The break is needed for the same reason as in addConnection, because here the
                // loop removes from the list it is iterating.
                break;
            }
        }
    }

    @Nullable
    public ConnectionInfo getConnection(CameraMode cameraMode) {
        for (ConnectionInfo connection : connections) {
            if (connection.getCameraMode() == cameraMode) {
                return connection;
            }
        }
        // When no connection has the mode, the error is logged through Timber and null is
        // returned.
        Timber.e("%s is not reachable", cameraMode);
        return null;
    }

    /**
     * PRIVATE and HOTSPOT return fixed addresses (system properties knight.privateIp and
     * knight.hotspotIp override them) without looking at the stored connections. IDLE
     * and UPGRADE fall through and throw.
     */
    public String getIp() {
        switch (selectedMode) {
            case PRIVATE:
                return System.getProperty("knight.privateIp", "192.168.49.1");
            case HOTSPOT:
                return System.getProperty("knight.hotspotIp", "192.168.43.1");
            // LOCAL and GLOBAL read the address stored for the selected mode.
            case LOCAL:
            case GLOBAL:
                return getConnection(selectedMode).getIpAddress();
            default:
                break;
        }
        throw new RuntimeException("Valid camera mode not found");
    }
}
