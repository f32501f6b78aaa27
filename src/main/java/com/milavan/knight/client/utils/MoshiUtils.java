/*
 * Deserialises JSON text with a new Moshi instance on each call, into either one object of a class
 * or a List of that class.
 */
package com.milavan.knight.client.utils;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import java.io.IOException;
import java.util.List;

import timber.log.Timber;

public final class MoshiUtils {

    public static <T> T toObject(String jsonString, Class<T> as) {
        Moshi moshi = new Moshi.Builder().build();
        JsonAdapter<T> jsonAdapter = moshi.adapter(as);
        try {
            // A parse failure is logged and yields null, so callers must check for null.
            return jsonAdapter.fromJson(jsonString);
        } catch (IOException e) {
            Timber.e(e);
            return null;
        }
    }

    public static <E> List<E> toList(String jsonString, Class<E> as) {
        Moshi moshi = new Moshi.Builder().build();
        JsonAdapter<List<E>> jsonAdapter = moshi.adapter(Types.newParameterizedType(List.class, as));
        try {
            // Unlike toObject, a failure here is logged and then rethrown unchecked.
            return jsonAdapter.fromJson(jsonString);
        } catch (IOException e) {
            Timber.e(e);
            throw new RuntimeException(e);
        }
    }

}
