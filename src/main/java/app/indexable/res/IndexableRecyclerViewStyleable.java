/*
 * Attribute array for IndexableRecyclerView, plus one constant per attribute giving its position
 * in that array, used when reading styled attributes.
 */
package app.indexable.res;

public final class IndexableRecyclerViewStyleable {
  public static final int IndexableRecyclerView_indexBar_background = 0;
  public static final int IndexableRecyclerView_indexBar_layout_width = 1;
  public static final int IndexableRecyclerView_indexBar_selectedTextColor = 2;
  public static final int IndexableRecyclerView_indexBar_textColor = 3;
  public static final int IndexableRecyclerView_indexBar_textSize = 4;
  public static final int IndexableRecyclerView_indexBar_textSpace = 5;
  /**
   * The six index constants above are positions 0 to 5 in this array, so reordering its entries
   * means renumbering them as well.
   */
  public static final int[] IndexableRecyclerView = {
    2130969017,
    2130969018,
    2130969019,
    2130969020,
    2130969021,
    2130969022
  };
}
