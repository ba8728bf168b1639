/*
 * Argument check requiring a parallelism level of at least one.
 */
package unnamed;

public abstract class ParallelismKt {
    public static final void requirePositiveParallelism( int parallelism) {
      // Zero and negative values throw IllegalArgumentException, and the message includes the
      // rejected value.
      if (parallelism >= 1) {
      } else {
         throw new IllegalArgumentException(("Expected positive parallelism level, but got " + parallelism).toString());
      }
   }
}
