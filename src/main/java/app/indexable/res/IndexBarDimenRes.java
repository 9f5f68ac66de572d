/*
 * Three compile-time int constants named for the index bar's width, text size and text spacing
 * dimensions.
 */
package app.indexable.res;

public final class IndexBarDimenRes {
  public static final int default_indexBar_layout_width = 2131165281;
  public static final int default_indexBar_textSize = 2131165282;
  public static final int default_indexBar_textSpace = 2131165283;
}
