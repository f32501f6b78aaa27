/*
 * Marker interface with no methods; AbstractPresenter bounds its view type by it.
 */
package com.milavan.knight.client.ui;

public interface BaseView<P> {

}
