/*
 * Moshi-decoded numeric range for a parameter, given by a start value, a step and an end value.
 */
package com.milavan.knight.client.core.capabilities.parameters;

import com.squareup.moshi.Json;

import lombok.Getter;
import lombok.ToString;

/**
 * Corresponds to a RangeParameter datatype
 */
@Getter
@ToString
public class RangeParameter {
    @Json(name = "init")
    private int init;

    @Json(name = "step")
    private int step;

    /**
     * The JSON key "final" is a Java keyword, so the field is named last.
     */
    @Json(name = "final")
    private int last;
}
