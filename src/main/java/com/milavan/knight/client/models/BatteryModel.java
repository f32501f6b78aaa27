/*
 * Battery snapshot with three fields: Lombok supplies getters, value-based equals and hashCode,
 * and toString.
 */
package com.milavan.knight.client.models;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@EqualsAndHashCode
@ToString
public class BatteryModel {
    int batteryPercentage;
    boolean batteryPresent;
    boolean onBattery;
}
