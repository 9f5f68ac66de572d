/*
 * Three compile-time int constants named for the index bar background and two overlay drawables.
 */
package app.indexable.res;

public final class IndexableDrawableRes {
  public static final int dafault_indexBar_background = 2131230831;
  public static final int indexable_bg_center_overlay = 2131230861;
  public static final int indexable_bg_md_overlay = 2131230862;
}
