/*
 * Base view holder for a chat message whose file is still uploading, built around an optional
 * progress card. The bind method routes a tap on the card to cancellation and hands the message,
 * the listener and the image and text click actions to ChatMessageBinder. The bindMessage method
 * hides the card before content and extras are bound, and showProgress reveals and updates it.
 * Every use of the card is null-guarded because findViewById returns null when the layout has no
 * progressLayout.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

import com.dralarix.android.app.DralarixApp;
import com.dralarix.android.data.model.direct.MessageInfo;
import com.dralarix.android.ui.chat.holder.UploadingFileProgressCard;

public abstract class UploadingMessageViewHolder extends MessageViewHolder2 {
    public final UploadingFileProgressCard progressCard;

    public UploadingMessageViewHolder(View view) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "view");
        this.progressCard = (UploadingFileProgressCard) view.findViewById(com.dralarix.android.R.id.progressLayout);
    }

    /**
     * Static, and given the listener and message captured in bind, so the click listener only
     * forwards the cancel tap for the message bound at that time.
     */
    public static final void onCancelClick(MessageActionListener messageActionListener, MessageInfo messageInfo, View view) {
        Intrinsics.checkNotNullParameter(messageActionListener, "$listener");
        Intrinsics.checkNotNullParameter(messageInfo, "$message");
        messageActionListener.onCancelCLicked(messageInfo);
    }

    public final void bindMessage(MessageInfo messageInfo) {
        Intrinsics.checkNotNullParameter(messageInfo, "message");
        UploadingFileProgressCard progressCard = this.progressCard;
        if (progressCard != null) {
            // 8 is View.GONE, so the card takes no space until showProgress sets it to 0,
            // View.VISIBLE.
            progressCard.setVisibility(8);
        }
        bindContent(messageInfo);
        bindExtras(messageInfo);
    }

    /**
     * The value reaches the card unchanged, and onProgressShown runs only when a card exists,
     * after it is visible and updated.
     */
    public final void showProgress(int percent) {
        UploadingFileProgressCard progressCard = this.progressCard;
        if (progressCard != null) {
            progressCard.setVisibility(0);
            progressCard.setProgress(percent);
            onProgressShown();
        }
    }

    @Override
    public void bind(final MessageInfo messageInfo, final MessageActionListener messageActionListener) {
        Intrinsics.checkNotNullParameter(messageInfo, "message");
        Intrinsics.checkNotNullParameter(messageActionListener, "listener");
        // The parent binding runs first, and the new click listener replaces any earlier one, so a
        // recycled holder cancels only its current message.
        super.bind(messageInfo, messageActionListener);
        UploadingFileProgressCard progressCard = this.progressCard;
        if (progressCard != null) {
            progressCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    UploadingMessageViewHolder.onCancelClick(messageActionListener, messageInfo, view);
                }
            });
        }
        // 8 is the default-argument mask for the omitted fifth parameter
        ChatMessageBinder.bind(getMessageView(), DralarixApp.getInstance(), messageInfo, messageActionListener, null, new ImageClickAction(messageActionListener, messageInfo), new TextClickAction(messageInfo, messageActionListener), 8, null);
    }
}
