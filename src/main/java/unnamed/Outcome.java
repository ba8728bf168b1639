/*
 * Serializable optional result: none() returns the shared NoneOutcome, and success() wraps a value
 * passed through Checks2.requireNonNull. Subclasses supply getValue and isSuccess.
 */
package unnamed;

import java.io.Serializable;

public abstract class Outcome implements Serializable {
   public Outcome() {
   }

   public static Outcome none() {
      return NoneOutcome.getInstance();
   }

   public static Outcome success(Object value) {
      return new SuccessOutcome(Checks2.requireNonNull(value));
   }

   public abstract Object getValue();

   public abstract boolean isSuccess();
}
