/*
 * Moshi-decoded description of one capability category, grouping the commands it offers under an
 * id, reference, icon, label and description; Lombok adds only getters and toString.
 */
package com.milavan.knight.client.core.capabilities;

import com.squareup.moshi.Json;

import java.util.List;

import lombok.Getter;
import lombok.ToString;

@Getter
@ToString
public class CapabilityCategory {

    @Json(name = "category_id")
    private int categoryId;

    @Json(name = "category_ref")
    private String categoryRef;

    @Json(name = "icon")
    private String categoryIcon;

    @Json(name = "category_label")
    private String categoryLabel;

    /**
     * Each entry is decoded as a CapabilityCommand; the list is null when the key is absent.
     */
    @Json(name = "commands")
    private List<CapabilityCommand> commands;

    @Json(name = "description")
    private String description;

}
