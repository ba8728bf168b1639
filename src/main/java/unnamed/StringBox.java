/*
 * Box holding one string value; parse builds it from a ParsableByteArray, and getType returns a
 * fixed constant.
 */
package unnamed;

import com.google.android.exoplayer2.util.ParsableByteArray;

public final class StringBox implements Box {
  public final String value;

  public int getType() {
    return 1852994675;
  }

  public StringBox(String value) {
    this.value = value;
  }

  public static StringBox parse(ParsableByteArray data) {
    int remaining = data.a();
    String value = data.E(remaining);
    return new StringBox(value);
  }
}
