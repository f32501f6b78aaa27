/*
 * Mutable event pairing a setting command with an integer value. Lombok generates its accessors,
 * equals and hashCode.
 */
package com.milavan.knight.client.events;

import com.milavan.knight.client.core.Id;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class SettingEvent extends Event{
    // Setting related event
    private static final SettingEvent EVENT = new SettingEvent();

    private Id.Command command;
    private int value;

    /**
     * Every call refills and returns the same shared instance. A caller still holding an earlier
     * result will see the new command and value.
     */
    public static SettingEvent create(Id.Command command, int value){
        EVENT.setCommand(command);
        EVENT.setValue(value);
        return EVENT;
    }
}
