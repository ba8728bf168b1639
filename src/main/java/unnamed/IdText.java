/*
 * Pairs an int id with text and gives it value equality. Two objects are equal when their ids
 * match and their texts match under textEquals, and hashCode hashes the same id and string so that
 * it agrees with equals.
 */
package unnamed;

import java.util.Arrays;

/**
 * Pairs an id with some text; equality compares the text by its string form.
 */
public class IdText {

    public final int id;

    public final CharSequence text;

    public IdText(int id, CharSequence text) {
        this.id = id;
        this.text = text;
    }

    public static String toStringOrNull(CharSequence charSequence) {
        return charSequence != null ? charSequence.toString() : null;
    }

    public int getId() {
        return id;
    }

    public CharSequence getText() {
        return text;
    }

    /**
     * Null matches only null. For example, a StringBuilder holding "ab" matches the String "ab"
     * because both are compared as Strings.
     */
    public final boolean textEquals(CharSequence otherText) {
        String text1 = toStringOrNull(this.text);
        String text2 = toStringOrNull(otherText);
        return text1 == null && text2 == null || (text1 != null && text1.equals(text2));
    }

    /**
     * Any object that is not an IdText, including null, gives false. A matching id together with a
     * true textEquals gives true.
     */
    public boolean equals(Object object) {
        return !(object instanceof IdText) || (((IdText) object).id != id ||
                !textEquals(((IdText) object).text)) ? false : true;
    }

    /**
     * Hashes the string form rather than the CharSequence, so equal objects whose text types
     * differ still produce the same hash.
     */
    public int hashCode() {
        return Arrays.hashCode(new Object[]{id, toStringOrNull(text)});
    }
}
