/*
 * Holds one access token string, fixed once at construction.
 */
package com.evnotra.university.entity;

public class AccessToken implements JsonTag {

  private final String access_token;

  public AccessToken(String access_token) {
    this.access_token = access_token;
  }
}
