package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.dralarix.android.data.model.direct.MessageInfo;

/**
 * Deferred call to onPostCLicked for one message; invoke returns the Unit singleton so it fits
 * Function0.
 */
public final class PostClickAction extends Lambda implements Function0 {
    public final MessageActionListener listener;
    public final MessageInfo message;

    public PostClickAction(MessageActionListener messageActionListener, MessageInfo messageInfo) {
        super(0);
        this.listener = messageActionListener;
        this.message = messageInfo;
    }

    @Override // unnamed.Function0
    public final Object invoke() {
        invokeBody();
        return Unit.INSTANCE;
    }

    public final void invokeBody() {
        this.listener.onPostCLicked(this.message);
    }
}
