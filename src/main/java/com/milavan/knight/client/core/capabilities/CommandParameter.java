/*
 * Moshi-decoded parameter of a capability command, holding an id, a datatype, a required flag, a
 * current and default value, and at most one of several shape objects. Which shape object is
 * non-null decides the parameter kind reported by getParameterType. Only the current value can be
 * changed after decoding, through its setter.
 */
package com.milavan.knight.client.core.capabilities;

import com.squareup.moshi.Json;
import com.milavan.knight.client.core.capabilities.parameters.ListParameter;
import com.milavan.knight.client.core.capabilities.parameters.RangeParameter;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@ToString
public class CommandParameter {
    @Json(name = "parameter_id")
    private int parameterId;

    @Json(name = "datatype")
    private DataType dataType;

    @Json(name = "description")
    private String description;

    /**
     * Stays true when the "required" key is absent and Moshi uses the implicit no-argument
     * constructor.
     */
    @Json(name = "required")
    private boolean required = true;

    @Json(name = "list")
    private ListParameter list;

    @Json(name = "range")
    private RangeParameter range;

    @Json(name = "switch")
    private Object switchParam; // We really don't know this class type

    @Json(name = "trigger")
    private Object trigger; // We really don't know this class type

    /**
     * The only field with a setter, so code can store a chosen value in the decoded parameter.
     */
    @Setter
    @Json(name = "value")
    private int value;

    @Json(name = "defaultValue")
    private int defaultValue;

    public enum Type {
        NONE,
        RANGE,
        LIST,
        SWITCH
    }

    /**
     * Checks run in a fixed order of list, range, then switch, so a parameter decoded with both
     * "list" and "range" reports LIST. The trigger field is not consulted, and NONE is returned
     * when none of the three is present.
     */
    public Type getParameterType() {
        if (list != null) {
            return Type.LIST;
        }

        if (range != null) {
            return Type.RANGE;
        }

        if (switchParam != null) {
            return Type.SWITCH;
        }

        return Type.NONE;
    }

    /**
     * The data types a parameter value can be reported with.
     */
    public enum DataType {
        /**
         * Each constant is matched by Moshi against the lowercase "datatype" string, so "int"
         * decodes to INT.
         */
        @Json(name = "string") STRING("string"),
        @Json(name = "int") INT("int"),
        @Json(name = "long") LONG("long"),
        @Json(name = "float") FLOAT("float"),
        @Json(name = "double") DOUBLE("double");

        private final String name;

        DataType(String name) {
            this.name = name;
        }
    }
}
