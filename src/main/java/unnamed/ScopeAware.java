/*
 * Interface for objects owning a Koin scope and reacting to its closing; disposeScope does
 * nothing.
 */
package unnamed;

import org.koin.core.scope.Scope;

public interface ScopeAware {
  Scope getScope();

  void onCloseScope();

  abstract class ScopeDefaults {
    public static void disposeScope(ScopeAware $self) {
    }
  }
}
