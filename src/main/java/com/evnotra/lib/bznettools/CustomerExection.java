package com.evnotra.lib.bznettools;

/**
 * Carries a failed envelope's code and message down the Rx chain to BaseObserver.onFailure.
 */
public class CustomerExection extends Exception {
  public final int errorCode;
  public final String errorString;

  public CustomerExection(BaseFiled<?> filed) {
    // The server's message also becomes getMessage, so generic exception handlers still show it.
    super(filed.error_message);
    this.errorCode = filed.error_code;
    this.errorString = filed.error_message;
  }
}
