package unnamed;

public final class ErrorMessageHandler extends LambdaBase implements dZ {
    public static final ErrorMessageHandler INSTANCE = new ErrorMessageHandler();

    public ErrorMessageHandler() {
        super(1);
    }

    /**
     * Returns UnitSingleton.INSTANCE for every message after the F80.g check.
     */
    @Override
    public final Object invoke(Object obj) {
        F80.g((String) obj, "message");
        return UnitSingleton.INSTANCE;
    }
}
