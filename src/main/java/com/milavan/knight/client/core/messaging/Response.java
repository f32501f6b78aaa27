/*
 * Parses a raw JSON message from the device into an immutable Response holding the command,
 * status, status text and body. Missing or unknown status codes are replaced with NO_CONTENT, and
 * each parsed response is logged at debug level.
 */
package com.milavan.knight.client.core.messaging;

import com.milavan.knight.client.core.Id;
import com.milavan.knight.client.utils.JsonUtils;

import org.json.JSONObject;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;
import timber.log.Timber;

/**
 * Represents a response that has a status code, command ID, a message,
 * and an optional JSON body if the client requested data.
 */
@Getter
@EqualsAndHashCode
@ToString
@AllArgsConstructor
public class Response {
    private Id.Command command = Id.Command.UNKNOWN_COMMAND_V12x;
    private Status status = Status.NO_CONTENT;
    private String statusMsg = Status.NO_CONTENT.getDescription();
    private JSONObject body = new JSONObject();

    public static Response fromString(String incomingMessage) {
        JSONObject jsonMessage = JsonUtils.fromString(incomingMessage);

        // A missing "command" key gives -1, which is passed to Id.Command.get like any other id.
        Id.Command command = Id.Command.get(JsonUtils.getIntOrDefault(jsonMessage, "command", -1));
        // Status.lookup returns null for an unmatched code, including the -1 used when "status" is
        // absent; the next lines then substitute NO_CONTENT.
        Status status = Status.lookup(JsonUtils.getIntOrDefault(jsonMessage, "status", -1));
        if (status == null) {
            status = Status.NO_CONTENT;
        }

        // The text comes from the "description" key, not from the status enum, so it is whatever
        // JsonUtils returns for that key.
        String statusMsg = JsonUtils.getString(jsonMessage, "description");
        JSONObject body = JsonUtils.getJsonObject(jsonMessage, "body");

        Timber.d("Response: " + command + " " + status);

        // All four values come from the parsed message, since the all-args constructor replaces
        // every field initializer.
        return new Response(command, status, statusMsg, body);
    }
}
