package com.evnotra.lib.utilandview.utils;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {

  /**
   * The JSON object in the text, or null when the text is not one.
   */
  public static JSONObject getJson(String text) {
    try {
      // Text holding an array or a bare value also gives null.
      return new JSONObject(text);
    } catch (JSONException e) {
      return null;
    }
  }
}
