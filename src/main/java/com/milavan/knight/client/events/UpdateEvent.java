/*
 * Result of an update check. It records which kind of update was checked, the outcome, and any
 * camera update details found. Lombok generates getters, equals including the superclass, and
 * toString. The fields have no setters.
 */
package com.milavan.knight.client.events;

import com.milavan.knight.client.core.Keys;
import com.milavan.knight.client.network.retrofit.models.update.CameraUpdate;
import com.milavan.knight.client.network.retrofit.models.update.ClientUpdate;

import javax.annotation.Nonnull;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@EqualsAndHashCode(callSuper = true)
@ToString
public class UpdateEvent extends Event {
    private CameraUpdate cameraUpdate;
    private ClientUpdate update;
    private Keys.Update updateType;
    private UpdateEvent.State state;

    public enum State {
        AVAILABLE, NOT_AVAILABLE, FAILED_TO_CHECK
    }

    /**
     * Used when there are no update details to carry, for instance NOT_AVAILABLE or
     * FAILED_TO_CHECK. Both cameraUpdate and update stay null.
     */
    public UpdateEvent(@Nonnull Keys.Update updateType, @Nonnull UpdateEvent.State state) {
        this.updateType = updateType;
        this.state = state;
    }

    /**
     * Carries the camera update details with the state. The update field is left null.
     */
    public UpdateEvent(Keys.Update updateType, CameraUpdate cameraUpdate, UpdateEvent.State state) {
        this.updateType = updateType;
        this.cameraUpdate = cameraUpdate;
        this.state = state;
    }
}
