/*
 * Reports whether the feature is on by asking the Settings2 singleton.
 */
package unnamed;

public abstract class FeatureFlagsKt {
    public static final boolean isFeatureEnabled() {
        return Settings2.getInstance().isEnabled();
    }
}
