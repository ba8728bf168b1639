package unnamed;

/**
 * Single-value type whose string form is "kotlin.Unit".
 */
public final class UnitSingleton {

  public static final UnitSingleton INSTANCE = new UnitSingleton();

  @Override
  public java.lang.String toString() {
    // Fixed text, the same for every instance.
    return "kotlin.Unit";
  }
}
