/*
 * Flash modes carry integer codes 0 to 3. fromValue searches them linearly and falls back to OFF
 * for any code that no mode has.
 */
package unnamed;

public enum FlashMode implements Flagged {
    OFF(0),
    ON(1),
    AUTO(2),
    TORCH(3);
    
    public static final FlashMode DEFAULT = OFF;

    public int value;

    FlashMode(int i) {
        this.value = i;
    }

    public static FlashMode fromValue(int i) {
        for (FlashMode flashMode : values()) {
            if (flashMode.getValue() == i) {
                return flashMode;
            }
        }
        return DEFAULT;
    }

    @Override
    public int getValue() {
        return this.value;
    }
}
