/*
 * Declares a public interface with no methods, so implementing it requires nothing.
 */
package com.milavan.knight.client.opencv;

public interface BaseVisionResultListener {

}
