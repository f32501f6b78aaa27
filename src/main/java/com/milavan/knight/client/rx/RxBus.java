/*
 * Event bus contract: register returns a stream of posted events of one class, and post publishes
 * an event.
 */
package com.milavan.knight.client.rx;

import android.support.annotation.NonNull;

import com.milavan.knight.client.events.Event;

import io.reactivex.Observable;

public interface RxBus {
    <T> Observable<T> register(@NonNull final Class<T> eventClass);
    void post(@NonNull final Event event);
}
