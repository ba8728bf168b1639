package unnamed;

/**
 * Declares a readable and writable value plus a two-argument match test.
 */
public interface ValueHolder2 extends ValueSource, Holder {
   boolean matches(Object first, Object second);

   @Override
   Object getValue();

   void setValue(Object value);
}
