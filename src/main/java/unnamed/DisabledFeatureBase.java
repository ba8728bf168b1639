/*
 * Base class for features that always report themselves as disabled.
 */
package unnamed;

public abstract class DisabledFeatureBase extends Feature{
    @Override
    public boolean isEnabled() {
        return false;
    }
}
