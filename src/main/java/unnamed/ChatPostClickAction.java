package unnamed;

import com.dralarix.android.data.model.direct.MessageInfo;

/**
 * Makes the same onPostCLicked call as PostClickAction, but is bound to the chat layout instead of
 * the card.
 */
public final class ChatPostClickAction extends LambdaBase implements Function0 {
    public final MessageActionListener listener;
    public final MessageInfo message;

    public ChatPostClickAction(MessageActionListener messageActionListener, MessageInfo messageInfo) {
        super(0);
        this.listener = messageActionListener;
        this.message = messageInfo;
    }

    @Override // unnamed.Function0
    public final Object invoke() {
        invokeBody();
        return UnitSingleton.INSTANCE;
    }

    public final void invokeBody() {
        this.listener.onPostCLicked(this.message);
    }
}
