package unnamed;

public final class MessageHandler extends LambdaBase implements Function1 {
    /**
     * Shared handler that only checks the message is non-null and discards it.
     */
    public static final MessageHandler INSTANCE = new MessageHandler();

    public MessageHandler() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        Intrinsics.checkNotNullParameter((String) obj, "message");
        return UnitSingleton.INSTANCE;
    }
}
