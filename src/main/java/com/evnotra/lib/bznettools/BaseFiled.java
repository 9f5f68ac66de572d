package com.evnotra.lib.bznettools;

/**
 * The server's response envelope: error_code, error_message, count and the parsed data, plus
 * jsonX, the raw response text kept for logging.
 */
public class BaseFiled<T> {
  /**
   * The server's status code for this envelope; CustomerExection copies it into errorCode.
   */
  public int error_code;
  public String error_message;
  public int count;
  public T data;
  public String jsonX;

  public BaseFiled() {
  }

  /**
   * Builds an envelope locally, with no count or data.
   */
  public BaseFiled(int errorCode, String errorMessage) {
    this.error_code = errorCode;
    this.error_message = errorMessage;
  }
}
