/*
 * Final class with no members, declaring no constants or methods.
 */
package com.milavan.knight.client.preferences;

public final class PreferenceKeys {
}
