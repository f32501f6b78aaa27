/*
 * Common base type for all events. It holds no state.
 */
package com.milavan.knight.client.events;

public class Event{
    public Event(){ }
}
