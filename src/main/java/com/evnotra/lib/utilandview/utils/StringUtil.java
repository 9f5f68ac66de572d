/*
 * Turns null into the empty string; any other text passes unchanged.
 */
package com.evnotra.lib.utilandview.utils;

public class StringUtil {

  public static String notNullString(String text) {
    return text == null ? "" : text;
  }
}
