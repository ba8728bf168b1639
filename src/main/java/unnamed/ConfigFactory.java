/*
 * Creates a new, separate koin ParametersHolder on every call; no instance is shared.
 */
package unnamed;

import org.koin.core.parameter.ParametersHolder;

public abstract class ConfigFactory {
    public static final ParametersHolder defaultConfig() {
        return new ParametersHolder(null, null, 3, null);
    }
}
