package com.milavan.knight.client.ui;

/**
 * Base Model for a generic type T.
 *
 * @param <T> the model type
 */
public interface BaseModel<T> {
}
