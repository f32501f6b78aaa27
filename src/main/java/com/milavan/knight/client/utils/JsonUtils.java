/*
 * Wraps org.json calls so callers never handle the checked JSONException. Most readers return a
 * fallback on a missing or mistyped key, while array access, array element access, put and getLong
 * rethrow as an unchecked RuntimeException.
 */
package com.milavan.knight.client.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtils {

  private JsonUtils() { }

  /**
   * Malformed or empty text yields an empty JSONObject, so callers cannot tell a parse failure
   * from an empty document.
   */
  public static JSONObject fromString(String data) {
    try {
      return new JSONObject(data);
    } catch (JSONException e) {
      e.printStackTrace();
      return new JSONObject();
    }
  }

  /**
   * Catches every exception, so a missing key or even a null object returns the empty string.
   */
  public static String getString(JSONObject object, String key) {
    try {
      return object.getString(key);
    } catch (Exception e) {
      return "";
    }
  }

  /**
   * A missing or non-numeric key returns -1, which cannot be told apart from a stored -1.
   */
  public static int getInt(JSONObject object, String key) {
    return getIntOrDefault(object, key, -1);
  }

  public static Boolean getBool(JSONObject object, String key) {
    try {
      return object.getBoolean(key);
    } catch (Exception e) {
      return false;
    }
  }

  public static JSONArray getArray(JSONObject object, String key) {
    try {
      return object.getJSONArray(key);
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  public static JSONObject getJSONObjectInArray(JSONArray array, int index) {
    try {
      return array.getJSONObject(index);
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  public static void put(JSONObject object, String key, Object value) {
    try {
      object.put(key, value);
    } catch (JSONException e) {
      throw new RuntimeException(e);
    }
  }

  public static JSONObject getJsonObject(JSONObject object, String key) {
    try {
      return object.getJSONObject(key);
    } catch (JSONException e) {
      return new JSONObject();
    }
  }

  /**
   * Same lookup as getString, but a missing key is signalled with null instead of "".
   */
  public static String getStringOrNull(JSONObject object, String key) {
    try {
      return object.getString(key);
    } catch (Exception e) {
      return null;
    }
  }

  public static boolean getBooleanOrFalse(JSONObject object, String key) {
    try {
      return object.getBoolean(key);
    } catch (Exception e) {
      return false;
    }
  }

  /**
   * The compact form is computed first so it is still returned if indented output throws.
   */
  public static String toString(JSONObject object) {
    String ret = object.toString();
    try {
      ret = object.toString(4);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return ret;
  }

  /**
   * Only JSONException is caught, so a null object still throws here.
   */
  public static int getIntOrDefault(JSONObject object, String key, int defaultValue) {
    try {
      return object.getInt(key);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return defaultValue;
  }

  /**
   * Unlike getInt, a missing or invalid key throws instead of returning a default.
   */
  public static long getLong(JSONObject object, String key) {
    try {
      return object.getLong(key);
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

}
