package unnamed;

/**
 * Default HomeDns clock in wall-clock milliseconds. It can jump backwards, and the age checks then
 * treat entries as expired.
 */
public final class CurrentTimeClock extends FunctionReferenceBase implements NoArgFunction {
    public static final CurrentTimeClock INSTANCE = new CurrentTimeClock();

    public CurrentTimeClock() {
        super(0, System.class, "currentTimeMillis", "currentTimeMillis()J", 0);
    }

    @Override
    public final Long invoke() {
        return Long.valueOf(System.currentTimeMillis());
    }
}
