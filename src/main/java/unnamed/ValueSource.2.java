/*
 * Contract for a source that exposes an enabled flag, a config, a limit and a resolve call that
 * takes a Continuation.
 */
package unnamed;

public interface ValueSource {

    public Boolean isEnabled();

    public ConfigHolder getConfig();

    public Double getLimit();

    public Object resolve(Continuation continuation);

    public abstract class ValueSourceDefaults {
        /**
         * Ignores both arguments and returns UnitSingleton.INSTANCE at once.
         */
        public static Object resolveDefault(ValueSource valueSource, Continuation continuation) {
            return UnitSingleton.INSTANCE;
        }
    }
}
