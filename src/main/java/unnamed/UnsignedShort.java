/*
 * Boxed form of a 16-bit unsigned value. The static Impl methods work on the raw short, and the
 * instance methods delegate to them.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

// Wraps a short whose 16 bits are read as an unsigned value.
public final class UnsignedShort implements Comparable {

   public static final Companion Companion = new Companion(null);

   public final short data;

   public UnsignedShort(short data) {
      this.data = data;
   }

   public static final UnsignedShort box(short value) {
      return new UnsignedShort(value);
   }

   public static short constructorImpl(short value) {
      return value;
   }

   /**
    * Equality compares the raw bits, so two boxes of (short) -1 are equal and both print 65535.
    */
   public static boolean equalsImpl(short value, Object other) {
      if (!(other instanceof UnsignedShort)) {
         return false;
      }
      return value == ((UnsignedShort) other).unbox();
   }

   public static int hashCodeImpl(short value) {
      return Short.hashCode(value);
   }

   public static String toStringImpl(short value) {
      // Masking widens to int first: the short -1 becomes 0xffff and prints as 65535.
      return String.valueOf(value & 0xffff);
   }

   @Override
   public int compareTo(Object other) {
      short otherValue = ((UnsignedShort) other).unbox();
      // Both sides are masked to 0..65535 before comparing, so -1 (65535) sorts after 1, unlike a
      // signed comparison. A non-UnsignedShort argument throws ClassCastException.
      return Intrinsics.compare(unbox() & 0xffff, otherValue & 0xffff);
   }

   @Override
   public boolean equals(Object other) {
      return equalsImpl(this.data, other);
   }

   @Override
   public int hashCode() {
      return hashCodeImpl(this.data);
   }

   public final short unbox() {
      return this.data;
   }

   @Override
   public String toString() {
      return toStringImpl(this.data);
   }

   public static final class Companion {
      public Companion(ConstructorMarker marker) {
         this();
      }

      public Companion() {
      }
   }
}
