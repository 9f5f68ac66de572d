/*
 * OkHttp interceptor that rewrites each outgoing request's URL before sending it. It appends a
 * signature computed from the body or query, the common parameters, an optional login token, a
 * timestamp for GET, whatever the subclass adds, and an optional access token, then sets
 * User-Agent. Subclasses supply platform values, tokens, salt and user agent through the abstract
 * getters. The common parameters and user agent are read once at construction, while salt, tokens
 * and customizations are fetched per request.
 */
package com.evnotra.lib.bznettools;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.seedit.util.Crypt;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public abstract class BaseNetInterceptor implements Interceptor {

  private Context context;
  /**
   * Computed once in the constructor, so later changes to platform or version values are not
   * picked up.
   */
  private HashMap<String, String> commonParams;
  private String userAgent;

  public BaseNetInterceptor(Context context) {
    // Only the application context is kept, so this interceptor doesn't hold on to the component
    // passed in.
    this.context = context.getApplicationContext();
    // These abstract getters run during construction, before any subclass field initializer or
    // constructor body, so their implementations must not depend on subclass instance fields.
    commonParams = buildCommonParams();
    userAgent = getUserAgent(this.context);
  }

  protected abstract String getUserAgent(Context context);

  /**
   * Appended as the last segment of the signed string, after the timestamp.
   */
  protected abstract int getSignSalt(Context context);

  protected abstract String getPlatform(Context context);

  protected abstract String getPlatformExtra(Context context);

  protected abstract String getAppVersion(Context context);

  /**
   * Receives the URL as built so far, with signature, common parameters, login token, __time and
   * subclass changes, but without the access token.
   */
  protected abstract String getAccessToken(Context context, String url);

  protected abstract String getLoginToken(Context context);

  /**
   * Gets the original request and may edit the URL builder; anything added here comes after the
   * signature was computed, so the signature doesn't cover it.
   */
  protected abstract void customizeRequest(Request request, HttpUrl.Builder urlBuilder);

  private void signRequest(Request request, int signSalt, HttpUrl.Builder finalUrlBuilder) {
    String content = "";
    // POST and PUT sign the body text, GET and DELETE the encoded query, and any other method
    // signs an empty string. '+' is replaced by %20, so a space encoded either way gives the same
    // signed text.
    if ("POST".equalsIgnoreCase(request.method())
        || "PUT".equalsIgnoreCase(request.method())) {
      content = NetUtils.requestBodyToString(request.body()).replaceAll("\\+", "%20");
    } else if ("GET".equalsIgnoreCase(request.method())
        || "DELETE".equalsIgnoreCase(request.method())) {
      String encodedQuery = request.url().encodedQuery();
      if (encodedQuery != null) content = encodedQuery.replaceAll("\\+", "%20");
    }
    final String timestamp = String.valueOf(System.currentTimeMillis() / 1000L);
    // The format is md5hex_seconds_salt. For content b=2&a=1 and salt 5, the MD5 of a=1&b=2 is
    // joined by underscores with the current Unix seconds and 5.
    final String seedItSignature = NetUtils.md5(sortQueryString(content))
        + "_" + timestamp + "_" + signSalt;
    final String encryptedSign = Crypt.encode(seedItSignature);
    // Goes onto the shared URL builder, not onto the request, so it takes effect only when
    // intercept builds the final URL.
    finalUrlBuilder.addQueryParameter("seedit_signature", encryptedSign);
  }

  private HashMap<String, String> buildCommonParams() {
    // Null or empty values are skipped, so only __t, fixed at "a", is always present; HashMap
    // iteration decides the order in which they appear in the URL.
    final HashMap<String, String> commonParams = new HashMap<>(3);
    putIfNotEmpty(commonParams, "__p", getPlatform(context));
    putIfNotEmpty(commonParams, "__p2", getPlatformExtra(context));
    putIfNotEmpty(commonParams, "__t", "a");
    putIfNotEmpty(commonParams, "__v", getAppVersion(context));
    return commonParams;
  }

  /**
   * Rebuilds a query with its keys in String natural order: b=2&a=1&c becomes a=1&b=2&c=. A
   * repeated key keeps its last value, a pair with more than one = is dropped, and blank input
   * returns an empty string.
   */
  private String sortQueryString(String query) {
    if (!query.trim().isEmpty()) {
      Map<String, String> mapRequest = new HashMap<>();
      // mapRequest to contain query params
      String[] arrayParameters = query.split("&");
      for (String paramValue : arrayParameters) {
        String[] arrayKeyValuePair = paramValue.split("=");
        if (arrayKeyValuePair.length == 2) {
          //put key and value in map
          mapRequest.put(arrayKeyValuePair[0], arrayKeyValuePair[1]);
        } else if (arrayKeyValuePair.length == 1) {
          mapRequest.put(arrayKeyValuePair[0], "");
        }
      }
      List<String> listKeys = new ArrayList<>(mapRequest.keySet());
      Collections.sort(listKeys);
      //construct the Query String with sorted values
      StringBuilder sortedQueryString = new StringBuilder();
      for (int index = 0; index < listKeys.size(); index++) {
        String key = listKeys.get(index);
        if (index > 0) {
          sortedQueryString.append("&");
        }
        sortedQueryString.append(key).append("=").append(mapRequest.get(key));
      }
      return sortedQueryString.toString();
    }
    return "";
  }

  private void putIfNotEmpty(Map<String, String> map, String key, String value) {
    // TextUtils.isEmpty treats null and the empty string alike.
    if (!TextUtils.isEmpty(value)) {
      map.put(key, value);
    }
  }

  @Override public Response intercept(Chain chain) throws IOException {
    Request request = chain.request();

    HttpUrl.Builder urlBuilder = request.url().newBuilder();

    int signSalt = getSignSalt(context);
    // The signature is added first and is computed from the original body or query, before any
    // parameter below is appended.
    signRequest(request, signSalt, urlBuilder);

    // addQueryParameter appends, so a common parameter already present in the request ends up
    // twice rather than being replaced.
    for (String paramName : commonParams.keySet()) {
      urlBuilder.addQueryParameter(paramName, commonParams.get(paramName));
    }

    String loginToken = getLoginToken(context);
    if (!TextUtils.isEmpty(loginToken)) {
      urlBuilder.addQueryParameter("__l", loginToken);
    }
    // Only GET requests get __time. It comes from a separate clock read than the signature's
    // timestamp, so the two values may differ.
    if ("GET".equalsIgnoreCase(request.method())) {
      urlBuilder.addQueryParameter("__time", "" + System.currentTimeMillis() / 1000L);
    }

    // Starts from the original request, so the method, body and other headers carry over; only the
    // URL and User-Agent are replaced below.
    Request.Builder requestBuilder = request.newBuilder();
    customizeRequest(request, urlBuilder);
    String accessToken = getAccessToken(context, urlBuilder.toString());
    if (!TextUtils.isEmpty(accessToken)) {
      urlBuilder.addQueryParameter("access_token", accessToken);
    }
    HttpUrl finalUrl = urlBuilder.build();
    // tokens are masked before logging
    NetUtils.logInfo("method:" + request.method() + ";final Url: "
        + finalUrl.toString().replaceAll("(access_token|__l)=[^&]*", "$1=***"));
    requestBuilder.url(finalUrl);
    // header replaces any existing User-Agent, and an empty value is sent when the subclass
    // returned null.
    requestBuilder.header("User-Agent", userAgent != null? userAgent : "");
    return chain.proceed(requestBuilder.build());
  }

  /**
   * Parses baseUrl by splitting on ://, / and :, and copies only scheme, host and port onto the
   * builder; the path is ignored. The text must contain ://, or indexing schemaUrl[1] throws. A
   * base URL with host h, port 8443 and path v1 sets host h, then 443 for https, then 8443.
   */
  protected void applyBaseUrl(String baseUrl, HttpUrl.Builder urlBuilder){
    String[] schemaUrl = baseUrl.split("://");
    String[] hosts = schemaUrl[1].split("/");
    String[] hostAndPort = hosts[0].split(":");
    Log.d("BzNetTool", "host: " + hosts[0]);
    urlBuilder.host(hostAndPort[0]);
    // Only http and https, in any letter case, set a scheme and default port; any other scheme
    // leaves both as they were on the builder.
    if(schemaUrl[0].toLowerCase().equals("https")){
      urlBuilder.scheme("https");
      urlBuilder.port(443);
    }
    else if(schemaUrl[0].toLowerCase().equals("http")){
      urlBuilder.scheme("http");
      urlBuilder.port(80);
    }
    // A port given in the base URL replaces the scheme's default.
    if (hostAndPort.length > 1) {
      // A non-numeric port makes parseInt throw NumberFormatException.
      urlBuilder.port(Integer.parseInt(hostAndPort[1]));
    }

  }
}
