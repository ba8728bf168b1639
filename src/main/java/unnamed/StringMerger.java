/*
 * Single-method interface that combines two strings into one result string.
 */
package unnamed;

public interface StringMerger {
    public String merge(String first, String second);
}
