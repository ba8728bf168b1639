/*
 * Four easing choices, each carrying a fixed int code from 0 to 3.
 */
package unnamed;

public enum EasingType {
    NORMAL(0),
    ACCELERATE(1),
    BOUNCE(2),
    OVERSHOOT(3);

    public final int value;

    EasingType(int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }
}
