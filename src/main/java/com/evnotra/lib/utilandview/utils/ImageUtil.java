package com.evnotra.lib.utilandview.utils;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtil {

  /**
   * Writes the bitmap to the file, as PNG for a .png name and JPEG otherwise. False for a null
   * bitmap or a failed write.
   */
  public static boolean saveBitmap(Bitmap bitmap, File file) {
    if (bitmap == null) return false;
    // The check is case-sensitive, so a ".PNG" name is written as JPEG.
    Bitmap.CompressFormat format = file.getName().endsWith(".png")
        ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
    try (FileOutputStream out = new FileOutputStream(file)) {
      // Quality 100 matters only to JPEG; PNG is lossless and ignores it.
      return bitmap.compress(format, 100, out);
    } catch (IOException e) {
      return false;
    }
  }
}
