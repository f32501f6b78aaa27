package com.milavan.knight.client.core.messaging;

import android.annotation.SuppressLint;

import com.milavan.knight.client.core.Id;
import com.milavan.knight.client.utils.JsonUtils;

import org.json.JSONObject;

/**
 * Request messages sent to Knight to perform an action
 */
public final class RequestMessages {

    /**
     * The typical request we'll send. This request has a command ID and optional parameters
     *
     * @param command    Command ID, from Id.Command
     * @param parameters Optional parameters
     * @return JSONObject with the desired request
     */
    @SuppressLint("DefaultLocale")
    public static JSONObject createRequest(Id.Command command, Object... parameters) {
        JSONObject requestJson = new JSONObject();

        JsonUtils.put(requestJson, "command", command.getId());

        // A null varargs array, as from an explicit null argument, adds only the command key.
        if (parameters != null) {
            for (int i = 0; i < parameters.length; i++) {
                // Parameters are keyed by position, so three arguments become parameter0,
                // parameter1 and parameter2.
                JsonUtils.put(requestJson, String.format("%s%d", "parameter", i), parameters[i]);
            }
        }

        return requestJson;
    }

}
