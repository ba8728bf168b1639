/*
 * White balance modes each tied to an int code. fromValue scans all modes for a matching code and
 * falls back to AUTO when none matches.
 */
package unnamed;

public enum WhiteBalance implements Flagged
{
    AUTO(0),
    INCANDESCENT(1),
    FLUORESCENT(2),
    DAYLIGHT(3),
    CLOUDY(4);
    
    public static final WhiteBalance DEFAULT;
    public int value;
    
    static {
        DEFAULT = WhiteBalance.AUTO;
    }
    
    private WhiteBalance(final int value) {
        this.value = value;
    }
    
    public static WhiteBalance fromValue(final int n) {
        for (final WhiteBalance whiteBalance : values()) {
            if (whiteBalance.getValue() == n) {
                return whiteBalance;
            }
        }
        // Unknown codes such as 7 or -1 map to AUTO rather than failing.
        return WhiteBalance.DEFAULT;
    }
    
    public int getValue() {
        return this.value;
    }
}
