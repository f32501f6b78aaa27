package com.milavan.knight.client.ui;

import com.milavan.knight.client.core.messaging.Status;
import com.milavan.knight.client.events.MessageEvent;
import com.milavan.knight.client.rx.RxBus;
import com.milavan.knight.client.rx.scheduler.BaseSchedulerProvider;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import javax.annotation.OverridingMethodsMustInvokeSuper;

import timber.log.Timber;

/**
 * Abstract implementation of a BasePresenter.
 * <p>
 * It ensures that the presenter subscribes to Rx events when attached to the View.
 *
 * @param <V> the type of the View
 */
public abstract class AbstractPresenter<V extends BaseView> implements BasePresenter<V> {

    /**
     * Null before takeView and after dropView.
     */
    protected V view;

    /**
     * Holds the subscriptions tied to the current view; dropView clears it.
     */
    protected final CompositeDisposable compositeDisposable = new CompositeDisposable();
    protected final RxBus rxBus;
    protected final BaseSchedulerProvider schedulerProvider;

    /**
     * Instantiates the presenter, injecting dependencies.
     *
     * @param rxBus             the rx event bus
     * @param schedulerProvider the scheduler provider, used to schedule Rx on different threads
     */
    protected AbstractPresenter(RxBus rxBus, BaseSchedulerProvider schedulerProvider) {
        this.rxBus = rxBus;
        this.schedulerProvider = schedulerProvider;
    }

    /**
     * Subscribes to {@link MessageEvent}s when a view is attached to this presenter
     * @param view the view to take
     */
    @OverridingMethodsMustInvokeSuper
    @Override
    public void takeView(V view) {
        // Assigned before subscribing so commandReceived can already use the view.
        this.view = view;
        // Each call adds a new message subscription; pairing every takeView with dropView keeps
        // just one active.
        compositeDisposable.add(subscribeMessageEvents());
    }

    /**
     * Clears every current subscriptions, avoiding memory leaks.
     * Also it removed the view reference.
     * Please invoke the super method if overriding in subclass.
     */
    @OverridingMethodsMustInvokeSuper
    @Override
    public void dropView() {
        // clear, unlike dispose, leaves the container usable, so the presenter can take a view
        // again later.
        compositeDisposable.clear();
        view = null;
    }

    /**
     * Subscribes to {@link MessageEvent}s and forwards them to {@link #commandReceived(MessageEvent)}
     *
     * @return the subscription
     */
    private Disposable subscribeMessageEvents() {
        return rxBus.register(MessageEvent.class)
                .observeOn(schedulerProvider.androidThread())
                .subscribe(event -> {
                            // Timed-out responses are only logged and never reach commandReceived.
                            if (event.getResponse().getStatus() == Status.REQUEST_TIMEOUT) {
                                Timber.w("Request timed out : %s", event.toString());
                            } else {
                                // Runs on the Android thread because of the observeOn above.
                                commandReceived(event);
                            }
                        },
                        Timber::e);
    }

    /**
     * RxBus listener callback for message events, to be overridden in subclasses.
     *
     * @param event message event
     */
    public void commandReceived(MessageEvent event) {
        // for override
    }

    /**
     * Custom abstract subscription builder to reduce boilerplate code in subclasses.
     *
     * @param clazz   type of the event to register
     * @param toBeRun function to be invoked on the called RxEvent
     * @param <T>     class given on {@code clazz}
     * @return subscription with those features
     */
    protected <T> Disposable createSubscription(Class<T> clazz, Consumer<? super T> toBeRun) {
        // The returned subscription is not tracked here; add it to compositeDisposable so dropView
        // releases it.
        return rxBus.register(clazz)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.androidThread())
                .subscribe(toBeRun, Timber::e); // exceptions
    }
}
