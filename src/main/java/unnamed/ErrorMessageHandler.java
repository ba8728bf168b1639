package unnamed;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

public final class ErrorMessageHandler extends Lambda implements dZ {
    public static final ErrorMessageHandler INSTANCE = new ErrorMessageHandler();

    public ErrorMessageHandler() {
        super(1);
    }

    /**
     * Returns Unit.INSTANCE for every message after the F80.g check.
     */
    @Override
    public final Object invoke(Object obj) {
        F80.g((String) obj, "message");
        return Unit.INSTANCE;
    }
}
