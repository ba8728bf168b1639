/*
 * Two-state flag whose constants carry the numbers 0 and 1.
 */
package unnamed;

public enum ToggleState implements Flagged {
  OFF(0),
  ON(1);
  public static final ToggleState DEFAULT = OFF;
  public int value;

  ToggleState(int value) {
    this.value = value;
  }

  /**
   * Linear search over the constants; any unmatched number, such as 2 or -1, falls back to
   * DEFAULT, which is OFF.
   */
  public static ToggleState fromValue(int value) {
    for (ToggleState aValue : values()) {
      if (aValue.getValue() == value) {
        return aValue;
      }
    }
    return DEFAULT;
  }

  public int getValue() {
    return this.value;
  }
}
