/*
 * Character predicates for finding a character in text. The subclasses supply matchesChar, and
 * indexIn scans a sequence with it. PredicateMatcher adapts the boxed Predicate call to
 * matchesChar. NamedMatcher gives matchers a fixed toString. Two concrete matchers exist:
 * IsMatcher matches one character, and NoneMatcher matches nothing.
 */
package unnamed;

public abstract class CharMatcher implements Predicate {
    public static String escape( char c) {
        return toUnicodeEscape(c);
    }

    public static CharMatcher is( char match) {
        return new IsMatcher(match);
    }

    public static CharMatcher none() {
        return NoneMatcher.NONE;
    }

    // Formats the character as a backslash-u escape with four uppercase hex digits.
    public static String toUnicodeEscape( char c) {
        char[] chars = new char[6];
        chars[0] = '\\';
        chars[1] = 'u';

        for(int i = 0; i < 4; ++i) {
            // Takes the low nibble four times, filling from the right. For 'A' (0x41): chars[5] is
            // '1', chars[4] is '4', and then comes '0', '0', which gives the backslash-u form
            // 0041.
            chars[5 - i] = "0123456789ABCDEF".charAt(c & 15);
            c = (char)(c >> 4);
        }

        return String.copyValueOf(chars);
    }

    public abstract  boolean matchesChar( char c);

    /**
     * A start equal to the length passes the position check and returns -1 without scanning. A
     * start outside that range is rejected by Checks2 before any character is read.
     */
    public  int indexIn( CharSequence sequence, int start) {
        int length = sequence.length();
        Checks2.checkPositionIndex(start, length);

        for(int i = start; i < length; ++i) {
            if (this.matchesChar(sequence.charAt(i))) {
                return i;
            }
        }

        return -1;
    }

     public boolean matchesCharacter( Character character) {
      return this.matchesChar(character.charValue());
   }

    public abstract static class PredicateMatcher extends CharMatcher {
        @Override
        public  boolean apply( Object character) {
            // Casts the argument to Character, so a non-Character argument throws
            // ClassCastException.
            return super.matchesCharacter((Character)character);
        }
    }

    public static final class NoneMatcher extends NamedMatcher {
        public static final NoneMatcher   NONE = new NoneMatcher();

        @Override
        public int indexIn( CharSequence sequence, int start) {
            Checks2.checkPositionIndex(start, sequence.length());
            return -1;
        }

        @Override
        public  boolean matchesChar( char c) {
            return false;
        }

        public NoneMatcher() {
            super("CharMatcher.none()");
        }
    }

    public abstract static class NamedMatcher extends PredicateMatcher {
        public final  String description;

        public NamedMatcher( String description) {
            this.description = (String) Checks2.checkNotNull(description);
        }

        @Override
        public final  String toString() {
            return this.description;
        }
    }

    public static final class IsMatcher extends PredicateMatcher {
        public final  char character;

        public IsMatcher( char character) {
            this.character = character;
        }

        @Override
        public  boolean matchesChar( char c) {
            return c == this.character;
        }

        @Override
        public  String toString() {
            String escaped = escape(this.character);
            // The initial capacity of 18 is the length of the two literal pieces: 16 for the
            // opening text and 2 for the closing quote and parenthesis.
            return (new StringBuilder(String.valueOf(escaped).length() + 18)).append("CharMatcher.is('").append(escaped).append("')").toString();
        }
    }
}
