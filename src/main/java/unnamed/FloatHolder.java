/*
 * Mutable holder for one float, starting at zero, read and written through a getter and setter.
 */
package unnamed;

public final class FloatHolder {
  public float value = 0.0f;

  public float getValue() {
    return value;
  }

  public void setValue(float value) {
    this.value = value;
  }
}
