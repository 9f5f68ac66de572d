package com.evnotra.lib.utilandview.utils;

import com.google.gson.Gson;

/**
 * Objects to JSON text and back, with Gson. Null or empty text gives null.
 */
public class JsonConverter {
  /**
   * Gson is thread-safe, so one instance serves every caller.
   */
  private static final Gson GSON = new Gson();

  public static String toJson(Object object) {
    return GSON.toJson(object);
  }

  public static <T> T fromJson(String json, Class<T> clazz) {
    return GSON.fromJson(json, clazz);
  }
}
