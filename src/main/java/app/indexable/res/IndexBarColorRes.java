/*
 * Two compile-time int constants named for the index bar's normal and selected text colors.
 */
package app.indexable.res;

public final class IndexBarColorRes {
  public static final int default_indexBar_selectedTextColor = 2131099717;
  public static final int default_indexBar_textColor = 2131099718;
}
