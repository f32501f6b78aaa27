package com.milavan.knight.client.models;

/**
 * A type for referencing data.
 *
 * @param <T> data model
 * @param <K> ID model type
 */
public interface Repository<T, K> {
}
