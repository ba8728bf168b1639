package unnamed;

public interface ScopeAware {
  ViewModelScope getScope();

  void onCloseScope();

  abstract class ScopeDefaults {
    /**
     * Empty default; it performs no cleanup for the given owner.
     */
    public static void disposeScope(ScopeAware $self) {
    }
  }
}
