package com.milavan.knight.client.ui;

/**
 * View lifecycle contract; takeView and dropView are expected in pairs.
 */
public interface BasePresenter<V> {

    /**
     * Reference the passed view as one to be used in the future
     *
     * @param view view typed by gen
     */
    void takeView(V view);

    /**
     * Drops the associated View.
     * Usually invoked in conjunction with {@link #takeView(Object)}.
     */
    void dropView();
}
