/*
 * No-argument callback that reports the held message to the held listener through onPostCLicked
 * and returns Unit, so it fits where a Kotlin () -> Unit is expected.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.dralarix.android.data.model.direct.MessageInfo;

public final class ChatPostClickAction extends Lambda implements Function0 {
    public final MessageActionListener listener;
    public final MessageInfo message;

    public ChatPostClickAction(MessageActionListener messageActionListener, MessageInfo messageInfo) {
        // super(0) gives the Lambda base an arity of zero, matching Function0.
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
