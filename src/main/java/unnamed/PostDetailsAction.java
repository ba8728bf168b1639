/*
 * No-argument callback that, when run, calls the held listener's openDetails through its
 * default-argument helper for the held message, returning Unit to fit a Kotlin () -> Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.dralarix.android.data.model.direct.MessageInfo;

public final class PostDetailsAction extends Lambda implements Function0 {
    public final MessageActionListener listener;
    public final MessageInfo message;

    public PostDetailsAction(MessageActionListener messageActionListener, MessageInfo messageInfo) {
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
        // The 2 and null are the defaults mask and marker for the $default helper, passed after
        // the three flags.
        MessageActionListener.MessageActionDefaults.openDetails$default(this.listener, this.message, false, false, true, 2, null);
    }
}
