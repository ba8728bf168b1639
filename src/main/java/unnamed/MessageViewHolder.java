/*
 * View holder that binds one chat message through its data binding. After the base bind, it passes
 * the body view and the avatar view to ChatMessageBinder, each only when it is not null, with two
 * callbacks: one forwards to onStoryCLicked and the other to onItemLongCLicked. Both views behave
 * the same, because their helper pairs are identical.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import android.view.View;
import android.widget.ImageView;

import com.dralarix.android.app.DralarixApp;
import com.dralarix.android.data.model.direct.MessageInfo;

public final class MessageViewHolder extends BaseMessageViewHolder {
    public final DataBindingBase2 binding;
    public MessageViewHolder(DataBindingBase2 binding) {
        super(binding.getRoot());
        Intrinsics.checkNotNullParameter(binding, "binding");
        this.binding = binding;
    }

    @Override
    public void bind(MessageInfo message, MessageActionListener listener) {
        Intrinsics.checkNotNullParameter(message, "message");
        Intrinsics.checkNotNullParameter(listener, "listener");
        super.bind(message, listener);
        View bodyView = getBodyView();
        // A null body view is skipped, so no callbacks are attached for it.
        if (bodyView != null) {
            // The binder receives the app instance, the message, the listener and two callbacks;
            // when it calls them is up to the binder.
            ChatMessageBinder.bindMessage$default(bodyView, DralarixApp.getInstance(), message, listener, null, new Function0() {
                @Override
                public Object invoke() {
                    return MessageViewHolder.openStoryFromBody(listener, message);
                }
            }, new Function0() {
                @Override
                public Object invoke() {
                    return MessageViewHolder.showOptionsFromBody(message, listener);
                }
            }, 8, null);
        }
        ImageView avatarView = getAvatarView();
        // Same wiring as the body view, using the avatar helpers.
        if (avatarView != null) {
            ChatMessageBinder.bindMessage$default(avatarView, DralarixApp.getInstance(), message, listener, null, new Function0() {
                @Override
                public Object invoke() {
                    return MessageViewHolder.openStoryFromAvatar(listener, message);
                }
            }, new Function0() {
                @Override
                public Object invoke() {
                    return MessageViewHolder.showOptionsFromAvatar(message, listener);
                }
            }, 8, null);
        }
    }

    /**
     * Forwards to onStoryCLicked and returns Unit so that it fits the Function0 callback.
     */
    public static final Unit openStoryFromBody(MessageActionListener messageActionListener, MessageInfo messageInfo) {
        messageActionListener.onStoryCLicked(messageInfo);
        return Unit.INSTANCE;
    }

    /**
     * The third flag depends on the message text: null or empty text gives (false, false, false),
     * and text such as "hi" gives (false, true, false).
     */
    public static final Unit showOptionsFromBody(MessageInfo messageInfo, MessageActionListener messageActionListener) {
        // The null test has to come first: || short-circuits, so length() is never called on null
        // text.
        if (messageInfo.getMessage().getText() == null || messageInfo.getMessage().getText().length() == 0) {
            messageActionListener.onItemLongCLicked(messageInfo, false, false, false);
        } else {
            messageActionListener.onItemLongCLicked(messageInfo, false, true, false);
        }
        return Unit.INSTANCE;
    }

    /**
     * Same as openStoryFromBody; used as the avatar's story callback.
     */
    public static final Unit openStoryFromAvatar(MessageActionListener messageActionListener, MessageInfo messageInfo) {
        messageActionListener.onStoryCLicked(messageInfo);
        return Unit.INSTANCE;
    }

    /**
     * Same flag choice as showOptionsFromBody, used for the avatar's options callback.
     */
    public static final Unit showOptionsFromAvatar(MessageInfo messageInfo, MessageActionListener messageActionListener) {
        if (messageInfo.getMessage().getText() == null || messageInfo.getMessage().getText().length() == 0) {
            messageActionListener.onItemLongCLicked(messageInfo, false, false, false);
        } else {
            messageActionListener.onItemLongCLicked(messageInfo, false, true, false);
        }
        return Unit.INSTANCE;
    }
}
