package com.evnotra.lib.utilandview.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil {

  /**
   * The file path behind a file: or content: URI; null when there is none.
   */
  public static String getPath(Context context, Uri uri) {
    if (uri == null) return null;
    // A file: URI already carries the path; only other schemes go to the content resolver.
    if ("file".equals(uri.getScheme())) return uri.getPath();
    String[] projection = {MediaStore.MediaColumns.DATA};
    try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
      // Returns the first row's DATA column. No cursor or no row gives null.
      return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
    }
  }

  /**
   * Copies the file into the directory and returns the copy's URI; null when it can't be copied.
   */
  public static Uri saveToDir(Context context, String path, String dir) {
    if (path == null) return null;
    File source = new File(path);
    File target = new File(dir, source.getName());
    // Creates dir when it is missing. An existing file with the same name is overwritten.
    target.getParentFile().mkdirs();
    try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
      byte[] buffer = new byte[8192];
      for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
      return Uri.fromFile(target);
    } catch (IOException e) {
      return null;
    }
  }
}
