/*
 * One compile-time int constant named for the indexable letter resource.
 */
package app.indexable.res;

public final class IndexableLetterRes {
  public static final int indexable_letter = 2130903040;
}
