/*
 * Global switch read by NetUtils logging; setting it to false silences both log methods.
 */
package com.evnotra.lib.bznettools;

public class LogConfig {
  public static boolean enabled = true;
}
