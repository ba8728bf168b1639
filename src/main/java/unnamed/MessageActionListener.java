/*
 * Callback contract for actions on chat message items: long and double taps, story, post and image
 * taps, reactions, bookmarks, shares, replies, error and failed-marker taps, and bot commands. A
 * nested helper supplies the default argument of onItemLongCLicked for callers that omit it.
 */
package unnamed;

import com.dralarix.android.data.model.direct.MessageInfo;

public interface MessageActionListener {
    void onItemLongCLicked(MessageInfo message, boolean isMine, boolean isBlocked, boolean isPending);

    void onCancelCLicked(MessageInfo message);

    void onStoryCLicked(MessageInfo message);

    void onPostCLicked(MessageInfo message);

    void onImageCLicked(MessageInfo message);

    void onItemDoubleTapCLicked(MessageInfo message);

    void onReactionClicked(MessageInfo message, String reaction);

    void removeReaction(MessageInfo message, String reactionType);

    void onMoreReactionClicked(MessageInfo message);

    void onErrorPress(String errorMsg);

    void onFailedMarkerClicked(MessageInfo item);

    void onBotCommandPress(String command);

    void onPostBookmarkClicked(MessageInfo message, int position);

    void onRemovePostBookmarkClicked(MessageInfo message, int position);

    void onPostShareClicked(MessageInfo message);

    void onStoryShareClicked(MessageInfo message);

    void onReplyClicked(MessageInfo message, int position);

    public static abstract class MessageActionDefaults {
        /**
         * Default-argument bridge: if bit 2 of mask is set, isMine was omitted and becomes true,
         * and the other flags pass through as given. For example, mask 2 with isMine false still
         * calls with true, while mask 0 keeps false. A non-null handler marks a super call with
         * defaults, which is rejected.
         */
        public static void onItemLongCLicked$default(MessageActionListener $this, MessageInfo message, boolean isMine, boolean isBlocked, boolean isPending, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: onItemLongCLicked");
            } else {
                if ((mask & 2) != 0) {
                    isMine = true;
                }

                $this.onItemLongCLicked(message, isMine, isBlocked, isPending);
            }
        }
    }
}
