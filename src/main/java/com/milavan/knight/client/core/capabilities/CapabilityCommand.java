/*
 * Moshi-decoded command inside a capability category, carrying its numeric id, labels, icon,
 * parameters and enabled flag; the numeric id is turned into an Id.Command on request.
 */
package com.milavan.knight.client.core.capabilities;

import com.squareup.moshi.Json;
import com.milavan.knight.client.core.Id;

import java.util.List;

import lombok.Getter;
import lombok.ToString;

@Getter
@ToString
public class CapabilityCommand {

    @Json(name = "command_id")
    private int commandId;

    @Json(name = "label")
    private String commandLabel;

    @Json(name = "label_ref")
    private String commandLabelRef;

    @Json(name = "icon")
    private String commandIcon;

    @Json(name = "parameters")
    private List<CommandParameter> parameters;

    /**
     * When Moshi builds the object through the implicit no-argument constructor, a missing
     * "enabled" key leaves this at true.
     */
    @Json(name = "enabled")
    private boolean enabled = true;

    @Json(name = "description")
    private String description;

    public boolean hasParameters() {
        // A null list and an empty list both count as having no parameters.
        return (parameters != null) && (parameters.size() != 0);
    }


    public Id.Command getCommand() {
        // The lookup runs on each call, so the result follows whatever commandId was decoded.
        return Id.Command.get(commandId);
    }

}
