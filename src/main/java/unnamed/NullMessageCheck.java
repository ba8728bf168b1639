package unnamed;

public final class NullMessageCheck extends LambdaBase implements Function1 {
    public static final NullMessageCheck INSTANCE = new NullMessageCheck();

    public NullMessageCheck() {
        super(1);
    }

    @Override
    public final Object invoke(Object it) {
        String $noName_0 = (String) it;
        Intrinsics.checkNotNullParameter($noName_0, "message");
        return UnitSingleton.INSTANCE;
    }
}
