/*
 * Serializable callback whose success and failure handlers both accept any number of untyped
 * values.
 */
package com.milavan.knight.client.interfaces;

import java.io.Serializable;

public interface ActionCallback extends Serializable {

    void onSuccess(Object... obj);

    void onFailure(Object... obj);

}
