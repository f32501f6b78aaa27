/*
 * Event bus backed by a serialized PublishRelay, so concurrent posts are delivered one at a time.
 * Subscribers see only events posted after they register.
 */
package com.milavan.knight.client.rx;

import android.support.annotation.NonNull;

import com.jakewharton.rxrelay2.PublishRelay;
import com.jakewharton.rxrelay2.Relay;
import com.milavan.knight.client.events.Event;

import io.reactivex.Observable;

public class RxEventBus implements RxBus {

    private Relay<Object> busSubject = PublishRelay.create().toSerialized();

    @Override
    public <T> Observable<T> register(@NonNull final Class<T> eventClass) {
        // The exact class must match, so subclasses of eventClass are not delivered and the
        // unchecked cast cannot fail.
        return busSubject.filter(e -> e.getClass().equals(eventClass))
                         .map(e -> (T) e);
    }

    @Override
    public void post(@NonNull final Event event) {
        busSubject.accept(event);
    }
}
