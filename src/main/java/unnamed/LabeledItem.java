/*
 * Joins Titled and Matchable into one contract with a title, a subtitle and a match test.
 */
package unnamed;

public interface LabeledItem extends Titled, Matchable {
    String getTitle();

    String getSubtitle();

    boolean matches(Object obj);
}
