/*
 * Static helpers for the network layer. They render a request body as text for signing and
 * logging, check network availability, compute MD5 hex digests and write log lines gated by
 * LogConfig.enabled. A multipart body is rendered as name=value pairs joined by &, taken from its
 * text parts' Content-Disposition names, rather than as raw multipart bytes.
 */
package com.evnotra.lib.bznettools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import okhttp3.Headers;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import okio.Buffer;

public class NetUtils {

  /**
   * A null body gives an empty string. A non-multipart body is written out in full and decoded as
   * UTF-8.
   */
  static String requestBodyToString(RequestBody body) {
    try {
      Buffer buffer = new Buffer();
      if (body != null) {
        if (body instanceof MultipartBody) {
          //multipart body
          MultipartBody multipatBody = (MultipartBody) body;
          writeFormBody(buffer, multipatBody);
        } else {
          body.writeTo(buffer);
        }
        return buffer.readUtf8();
      } else {
        return "";
      }
    } catch (IOException e) {
      // Returns this fixed text instead of throwing, so callers sign or log it as if it were the
      // body.
      return "did not work";
    }
  }

  /**
   * Unnamed parts are skipped, and the counter puts & only between written pairs. Parts a=1, a
   * file part and b=2 give a=1&b=2. Values are written raw, without URL encoding.
   */
  private static void writeFormBody(Buffer buffer, MultipartBody multipatBody)
      throws IOException {
    String fieldName;
    int addAndOperator = 0;
    for (int i = 0; i < multipatBody.parts().size(); i++) {
      MultipartBody.Part part = multipatBody.part(i);
      fieldName = getFormPartName(part);
      if (!TextUtils.isEmpty(fieldName)) {
        if (addAndOperator > 0) {
          buffer.writeUtf8("&");
        }
        buffer.writeUtf8(fieldName + "=");
        part.body().writeTo(buffer);
        ++addAndOperator;
      }
    }
  }

  /**
   * Only parts whose body has no content type are named. From the header form-data; name="user",
   * the piece name="user" splits into name and "user", and removing the quotes gives user. A name
   * containing = splits into more than two pieces and yields null.
   */
  private static String getFormPartName(MultipartBody.Part part) {
    String partName = null;
    if (part.body().contentType() == null) {
      Headers headers = part.headers();
      if (headers != null) {
        String bodyContentDispositionHeader = headers.get("Content-Disposition");
        if (bodyContentDispositionHeader != null) {
          String[] headerParts = bodyContentDispositionHeader.split(";");
          for (String headerPart : headerParts) {
            headerPart = headerPart.trim();
            String[] nameParts = headerPart.split("=");
            if (nameParts.length == 2 && nameParts[0].equals("name")) {
              partName = nameParts[1].replace("\"", "");
              break;
            }
          }
        }
      }
    }
    return partName;
  }

  /**
   * Returns false when there is no connectivity service or no active network.
   */
  public static boolean isNetworkAvailable(Context context) {
    final ConnectivityManager connectivity = (ConnectivityManager)
        context.getSystemService(Context.CONNECTIVITY_SERVICE);
    if (connectivity == null) {
      return false;
    } else {
      final NetworkInfo ni = connectivity.getActiveNetworkInfo();
      return ni != null && ni.isAvailable();
    }
  }

  /**
   * Each digest byte becomes two lowercase hex digits, so the result is always 32 characters.
   */
  public static String md5(final String s) {
    try {
      // Create MD5 Hash
      MessageDigest digest = MessageDigest.getInstance("MD5");
      digest.update(s.getBytes("UTF-8"));
      byte messageDigest[] = digest.digest();

      // Create Hex String
      StringBuilder hexString = new StringBuilder(messageDigest.length * 2);
      for (byte b : messageDigest) {
        // Masking turns a negative byte such as -1 into 255 (ff), and values below 16 get a
        // leading 0, so 10 becomes 0a.
        int v = b & 0xFF;
        if (v < 16) {
          hexString.append("0");
        }
        hexString.append(Integer.toHexString(v));
      }
      return hexString.toString();
    } catch (NoSuchAlgorithmException e) {
      throw new RuntimeException("Huh, MD5 should be supported?", e);
    } catch (UnsupportedEncodingException e) {
      throw new RuntimeException("Huh, UTF-8 should be supported?", e);
    }
  }

  /**
   * Logs under the tag BzNetTool, with a null message written as an empty string; nothing is
   * written when logging is disabled.
   */
  static void logError(String message){
    if (LogConfig.enabled){
      if(message == null)	message = "";
      Log.e("BzNetTool", message);
    }
  }

  static void logInfo(String message){
    if (LogConfig.enabled){
      if(message == null)	message = "";
      Log.i("BzNetTool", message);
    }
  }
}
