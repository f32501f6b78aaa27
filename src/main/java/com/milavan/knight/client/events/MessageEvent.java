/*
 * Event wrapping an incoming text message. The string is parsed once into a Response at
 * construction, and the body and command accessors read from that parsed response.
 */
package com.milavan.knight.client.events;

import com.milavan.knight.client.core.Id;
import com.milavan.knight.client.core.messaging.Response;

import org.json.JSONObject;

import lombok.Getter;
import lombok.ToString;

@ToString
public class MessageEvent extends Event{
    @Getter private final Response response;

    public MessageEvent(String message){
        response = Response.fromString(message);
    }

    public JSONObject getBody(){
        return response.getBody();
    }

    public Id.Command getCommand(){
        return response.getCommand();
    }
}
