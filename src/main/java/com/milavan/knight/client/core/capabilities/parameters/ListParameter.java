package com.milavan.knight.client.core.capabilities.parameters;

import com.squareup.moshi.Json;

import java.util.List;

import lombok.Getter;
import lombok.ToString;

/**
 * Corresponds to a ListParameter datatype
 */
@Getter
@ToString
public class ListParameter {
    /**
     * Items keep the order they have in the JSON array, and each pairs a label with an int value.
     */
    @Json(name = "items")
    private List<ListParameterItem> items;

    /**
     * Corresponds to an item in the "items" object of the list
     */
    @Getter
    @ToString
    public static class ListParameterItem {
        @Json(name = "label")
        private String label;

        @Json(name = "value")
        private int value;
    }
}
