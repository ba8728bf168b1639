/*
 * Binds one chat message into a recycled list row: the delivery-state icon, a strip of grouped
 * reactions, an optional date label and a quoted-reply preview, with the message-specific body
 * handed to a subclass through bindContent. bind runs these steps in a fixed order and stores the
 * listener that later click handlers and reaction edits use. The reply preview first hides every
 * reply variant and then shows only the one matching the quoted message's type, so views from an
 * earlier binding do not show through. addReaction and removeReaction store an edited reaction
 * list on the message and redraw the strip once a listener has been bound. Views are looked up
 * once and may be null, so each use is guarded.
 */
package unnamed;

import kotlin.Unit;

import android.content.res.ColorStateList;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.request.RequestOptions;
import com.dralarix.android.app.DralarixApp;
import com.dralarix.android.R;
import com.dralarix.android.data.model.chat.LocalReactionDataClass;
import com.dralarix.android.data.model.direct.DeliveryStatus;
import com.dralarix.android.data.model.direct.Message;
import com.dralarix.android.data.model.direct.MessageInfo;
import com.dralarix.android.data.model.story.StoryItem;
import com.dralarix.components.CustomTextView;
import com.dralarix.database.model.post.Image;
import com.dralarix.database.model.post.Post;
import com.dralarix.database.utils.UserSettings;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public abstract class MessageViewHolder5 extends RecyclerView.ViewHolder {

    /**
     * Shadows the itemView field inherited from RecyclerView.ViewHolder; both hold the view passed
     * to the constructor.
     */
    public final View itemView;
    public final ImageView deliveryIcon;
    /**
     * Tint read from the layout at construction. setDeliveryIcon puts it back because
     * showFailedMarker clears it, and a recycled row would otherwise keep the untinted look.
     */
    public final ColorStateList deliveryIconTint;
    public final TextView dateTextView;
    public final TextView replyTextView;
    public final ConstraintLayout replyLayout;

    public final LinearLayout postLayout;
    public final LinearLayout userInfoHolder;
    public final CustomTextView postNotAvailableView;
    public final CustomTextView postDescriptionView;
    public final ImageView postImageView;
    public final ImageView officialStatusIcon;
    public final ImageView avatarIcon;
    public final CustomTextView usernameView;
    public final TextView replyStatusView;
    public final ConstraintLayout voiceLayout;
    public final TextView durationView;
    public final SeekBar voiceSeekBar;
    public final RelativeLayout imageReplyLayout;
    public final ImageView imageReplyView;
    public final ConstraintLayout storyShareLayout;
    public final ImageView storyShareImageView;
    public final RecyclerView reactionsRecycler;
    /**
     * Set on every bind and read later by click handlers and by addReaction and removeReaction. It
     * stays null until the first bind, and in that case reaction edits change the data but do not
     * redraw the strip.
     */
    public MessageActionListener listener;



    public MessageViewHolder5(View view) {
        super(view);
        this.itemView = view;
        // findViewById returns null when the inflated layout lacks the id, so a subclass layout
        // may omit any of these views; each later use checks for null.
        this.deliveryIcon = view.findViewById(R.id.deliveryIcon);
        this.deliveryIconTint = deliveryIcon != null ? deliveryIcon.getImageTintList() : null;
        this.dateTextView = view.findViewById(R.id.dateTextView);
        this.replyStatusView = view.findViewById(R.id.reply_status_reply);
        this.replyTextView = view.findViewById(R.id.reply_text_reply);
        this.replyLayout = view.findViewById(R.id.message_reply_layout);
        this.postLayout = view.findViewById(R.id.post_layout_reply);
        this.userInfoHolder = view.findViewById(R.id.userInfoHolder_reply);
        this.postNotAvailableView = view.findViewById(R.id.postNotAvailable_reply);
        this.postDescriptionView = view.findViewById(R.id.tv_post_description_reply);
        this.postImageView = view.findViewById(R.id.postImageView_reply);
        this.officialStatusIcon = view.findViewById(R.id.ivOfficialStatus_reply);
        this.avatarIcon = view.findViewById(R.id.iv_avatar_pin_message_reply);
        this.usernameView = view.findViewById(R.id.tv_username_pin_message_reply);
        this.voiceLayout = view.findViewById(R.id.voice_layout_reply);
        this.durationView = view.findViewById(R.id.durationTxt_reply);
        this.voiceSeekBar = view.findViewById(R.id.voiceSeekBar_reply);
        this.imageReplyLayout = view.findViewById(R.id.image_reply_layout);
        this.imageReplyView = view.findViewById(R.id.image_reply_image_view);
        this.storyShareLayout = view.findViewById(R.id.story_share_layout);
        this.storyShareImageView = view.findViewById(R.id.story_share_imageView);
        this.reactionsRecycler = view.findViewById(R.id.messageReactionRV);
    }


    public final void bind(MessageInfo message, MessageActionListener listener) {
        // Stored first so that handlers attached below and later reaction edits use the listener
        // from this binding.
        this.listener = listener;

        // Each step sets both the shown and the hidden state of its views, so a recycled row
        // carries nothing over from its previous message.
        updateReactions(message, listener);

        updateDeliveryStatus(message);

        // The message's own reply is passed as the quoted message, so bindReply's visibility check
        // and its reply argument refer to the same object.
        bindReply(message, message.getReply(), listener);

        if (dateTextView != null) {
            // A non-null date text shows the label and null hides it, which clears a date left by
            // a previous binding of this row.
            String dateText = message.getShowChangeDate();
            if (dateText != null) {
                dateTextView.setText(dateText);
                ViewExtensionsKt.show(dateTextView);
            } else {
                ViewExtensionsKt.hide(dateTextView);
            }
        }

        // Subclass content is bound last, after the shared views are settled.
        bindContent(message, listener);
    }

    /**
     * Implemented by each row type to fill its own body; it receives the same listener that bind
     * stored in the listener field.
     */
    public abstract void bindContent(MessageInfo message, MessageActionListener listener);

    public final View getItemView() {
        return itemView;
    }

    public final void updateDeliveryStatus(MessageInfo message) {
        // Priority order is pending, then failed, then seen. A failed message shows the failed
        // marker even when it is marked seen, and any other message gets the single tick.
        if (message.getDeliveryStatus() == DeliveryStatus.PENDING) {
            showPendingStatus();
        } else if (message.getDeliveryStatus() == DeliveryStatus.FAILED) {
            showFailedMarker(message);
        } else if (message.is_seen()) {
            showSeenTick();
        } else {
            setDeliveryIcon(R.drawable.ic_tick);
        }
    }

    public final void updateReactions(MessageInfo message, MessageActionListener listener) {
        // A null list and an empty list both hide the strip.
        if (message.getMessage().getReaction() == null || message.getMessage().getReaction().isEmpty()) {
            if (reactionsRecycler != null) reactionsRecycler.setVisibility(View.GONE);
        } else {
            if (reactionsRecycler != null) reactionsRecycler.setVisibility(View.VISIBLE);

            // A fresh horizontal layout manager and a fresh adapter are created on every call, so
            // each update fully replaces the strip's contents.
            if (reactionsRecycler != null)
                reactionsRecycler.setLayoutManager(new LinearLayoutManager(DralarixApp.applicationContext, RecyclerView.HORIZONTAL, false));

            List<LocalReactionDataClass> list = groupReactions(message.getMessage().getReaction());
            // The click handler reads the message's reaction list at click time, so it sees any
            // list stored by addReaction or removeReaction after this adapter was built. When the
            // helper finds the tapped emoji in that list it calls removeReaction on the listener;
            // otherwise it calls onReactionClicked.
            ReactionAdapter reactionAdapter = new ReactionAdapter(list, emoji -> {
                if (MediaDownloadHelper.containsReactionEmoji(message.getMessage().getReaction(), emoji)) {
                    listener.removeReaction(message, emoji);
                } else {
                    listener.onReactionClicked(message, emoji);
                }
                // The lambdas return Kotlin's Unit to satisfy the adapter's function types.
                return Unit.INSTANCE;
            }, () -> {
                listener.onMoreReactionClicked(message);
                return Unit.INSTANCE;
            });

            if (reactionsRecycler != null)
                reactionsRecycler.setAdapter(reactionAdapter);

        }

    }

    /**
     * Re-runs only the delivery-status step, for status changes that need no full rebind.
     */
    public final void refreshDeliveryStatus(MessageInfo message) {
        updateDeliveryStatus(message);
    }

    public final void showPendingStatus() {
        setDeliveryIcon(R.drawable.ic_sending_clock);
    }

    public final void showSeenTick() {
        setDeliveryIcon(R.drawable.ic_double_tick);
    }

    /**
     * Hides every reply variant but leaves replyLayout and the status line alone; bindReply calls
     * this before showing the one variant that matches.
     */
    public final void hideReplyViews(){

        if (replyTextView != null)
            replyTextView.setVisibility(View.GONE);

        if (storyShareLayout != null)
            storyShareLayout.setVisibility(View.GONE);

        if (postLayout != null)
            postLayout.setVisibility(View.GONE);

        if (voiceLayout != null)
            voiceLayout.setVisibility(View.GONE);

        if (imageReplyLayout != null)
            imageReplyLayout.setVisibility(View.GONE);
    }


    public final void bindReply(MessageInfo message,
                           @Nullable MessageInfo reply, MessageActionListener listener) {
        // Whether the block shows is decided by message.getReply(), while the content comes from
        // the reply argument; bind passes the same object for both.
        if (message.getReply() != null) {
            if (replyLayout != null)
                replyLayout.setVisibility(View.VISIBLE);

            if (replyLayout != null)
                replyLayout.setOnClickListener((view) -> {
                    handleReplyClick(listener, reply, this, view);
                });

            // Because every variant is hidden first, an unknown type, or a STORY or PIN reply
            // whose story or post is null, leaves only the status line visible.
            hideReplyViews();
            updateReplyStatus(message, reply);

            // A null reply, or a reply without a message, gives a null type and no variant is
            // shown. Each branch below can therefore rely on reply being non-null.
            String type = reply != null && reply.getMessage() != null ?
                    reply.getMessage().getType() : null;

            if (type != null) {
                switch (type) {
                    case "IMAGE":
                        bindImageReply(reply);
                        break;

                    case "VOICE":
                        bindVoiceReply(reply);
                        break;

                    case "STORY":

                        StoryItem story = reply.getStory();
                        if (story != null)
                            bindStoryReply(reply, story);
                        break;

                    case "PIN":
                        Post post = reply.getPost();
                        if (post != null)
                            bindPinReply(reply, post);
                        break;

                    case "TEXT":
                    // Text replies and story replies share the plain text preview.
                    case "STORY_REPLY":
                        bindTextReply(reply);
                        break;
                }

            }
        } else {
            if (replyLayout != null)
                replyLayout.setVisibility(View.GONE);
        }
    }


    public final void removeReaction(Message.DeleteReaction reaction, MessageInfo message) {
        // Builds a copy and removes from it each reaction whose user ID equals the deleted
        // reaction's user ID, looping over the original so the copy can change during the loop.
        // The emoji on the delete event is not compared. Example: [u1:A, u2:B] with a delete from
        // u1 leaves [u2:B].
        List<Message.Reaction> reactions = new ArrayList<>();

        if (message.getMessage().getReaction() != null && !message.getMessage().getReaction().isEmpty()) {
            reactions.addAll(message.getMessage().getReaction());
            for (Message.Reaction r : message.getMessage().getReaction()) {
                if (Objects.equals(r.getUserId(), reaction.getUserId())) {
                    reactions.remove(r);
                }
            }
        }

        // Edits were made on a local list and the result is stored on the message through
        // setReaction; the list object the message held before is not changed.
        message.getMessage().setReaction(CollectionUtils2.copyList(reactions));

        // Without a bound listener the data changes but the strip is not redrawn.
        if (listener != null)
            updateReactions(message, listener);
    }

    public final void addReaction(Message.Reaction reaction, MessageInfo message) {
        List<Message.Reaction> reactions = new ArrayList<>();

        // Drops any existing reaction from the same user before appending the new one, so a user's
        // new reaction replaces the old one and moves to the end. Example: [u1:A, u2:B] plus u1:C
        // gives [u2:B, u1:C]; a null or empty list gives [u1:C].
        if (message.getMessage().getReaction() != null && !message.getMessage().getReaction().isEmpty()) {
            reactions.addAll(message.getMessage().getReaction());
            // An explicit iterator is used so elements can be removed while looping.
            Iterator<Message.Reaction> iterator = reactions.iterator();
            while (iterator.hasNext()) {
                if (Objects.equals(iterator.next().getUserId(), reaction.getUserId())) {
                    iterator.remove();
                }
            }
            reactions.add(reaction);
        } else {
            reactions.add(reaction);
        }

        message.getMessage().setReaction(CollectionUtils2.copyList(reactions));

        if (listener != null)
            updateReactions(message, listener);
    }

    // Collapses reactions with the same emoji into one counted entry.
    public final List<LocalReactionDataClass> groupReactions(List<Message.Reaction> reactions) {
        // When the helper reports no earlier matching reaction, a new entry with count 1 is
        // appended. A repeat increments the count of the entry at the index the helper returns,
        // and that index is used as a position in this output list.
        List<LocalReactionDataClass> reactionDataClasses = new ArrayList<>();

        // Callers must pass a non-null list; updateReactions calls this only after its null and
        // empty checks.
        int size = reactions.size();

        for (int i = 0; i < size; i++) {
            if (!MediaDownloadHelper.hasEarlierSameReaction(reactions, i)) {
                reactionDataClasses.add(new LocalReactionDataClass(reactions.get(i).getUserId(), reactions.get(i).getEmoji(), 1));
            } else {
                int duplicateIndex = MediaDownloadHelper.indexOfDuplicateReaction(reactions, i);
                // An index of -1 leaves the repeat uncounted.
                if (duplicateIndex != -1) {
                    reactionDataClasses.get(duplicateIndex).setEmojiCount(reactionDataClasses.get(duplicateIndex).getEmojiCount() + 1);
                    reactionDataClasses.get(duplicateIndex).setUserId(UserSettings.INSTANCE.getUser().getId());
                }
            }
        }
        return CollectionUtils2.copyList(reactionDataClasses);
    }

    public final void updateReplyStatus(final MessageInfo msgInfo, final MessageInfo quotedMsgInfo) {
        // Determine if message is from current user by comparing with stored user ID
        final boolean isSenderYou =
                Objects.equals(UserSettings.INSTANCE.getUser().getId(), msgInfo.getUser_id());

        // Four labels come from two tests: whether the stored user sent this message, and whether
        // this message's recipient equals the quoted message's recipient. Example: you sent it and
        // both recipients match gives replied_to_yourself; someone else sent it and they differ
        // gives replied_to_you.
        if (isSenderYou) {
            // A null quoted message is compared as null, so it counts as a match only when this
            // message's recipient is also null.
            if (Objects.equals(msgInfo.getMessage().getTo(),
                    quotedMsgInfo != null && quotedMsgInfo.getMessage() != null ? quotedMsgInfo.getMessage().getTo() : null)) {
                if (replyStatusView != null) {
                    replyStatusView.setText(DralarixApp.applicationContext.getString(R.string.replied_to_yourself));
                }
            } else {
                if (replyStatusView != null) {
                    replyStatusView.setText(DralarixApp.applicationContext.getString(R.string.you_replied));
                }
            }
        } else {
            if (Objects.equals(msgInfo.getMessage().getTo(),
                    quotedMsgInfo != null && quotedMsgInfo.getMessage() != null ? quotedMsgInfo.getMessage().getTo() : null)) {
                if (replyStatusView != null) {
                    replyStatusView.setText(DralarixApp.applicationContext.getString(R.string.replied_to_themselves));
                }
            } else {
                if (replyStatusView != null) {
                    replyStatusView.setText(DralarixApp.applicationContext.getString(R.string.replied_to_you));
                }
            }
        }
    }

    /**
     * Requires a non-null reply that carries a message, which bindReply checks before calling.
     */
    public final void bindTextReply(@Nullable MessageInfo reply) {
        if (replyTextView != null)
            replyTextView.setVisibility(View.VISIBLE);

        if (replyTextView != null)
            replyTextView.setText(reply.getMessage().getText());

    }

    public final void bindVoiceReply(@Nullable MessageInfo reply) {
        if (voiceLayout != null)
            voiceLayout.setVisibility(View.VISIBLE);

        // A missing file info or duration is formatted as 0.
        if (durationView != null)
            durationView.setText(MediaDownloadHelper.formatDuration(
                    reply.getMessage().getFileInfo() != null && reply.getMessage().getFileInfo().getDuration() != null ?
                            reply.getMessage().getFileInfo().getDuration() : 0
            ));

        if (voiceSeekBar != null) {
            // The bar only displays progress: it is disabled, and its touch listener consumes
            // every event.
            voiceSeekBar.setEnabled(false);
        }

        if (voiceSeekBar != null)
            voiceSeekBar.setOnTouchListener((view, event) -> consumeTouch(view, event));

    }

    /**
     * Returning true marks the touch as handled, so the SeekBar never processes it.
     */
    public static final boolean consumeTouch(View view, MotionEvent event) {
        return true;
    }

    /**
     * Sizes the preview box to half the image's pixel dimensions and keeps the current size when
     * width or height is missing. For example, 1080x720 gives a 540x360 box, and integer division
     * makes 1081 give 540 as well.
     */
    public final void bindImageReply(MessageInfo replyMessage) {
        if (imageReplyLayout != null) imageReplyLayout.setVisibility(View.VISIBLE);

        if (replyMessage.getMessage().getFileInfo() != null) {

            if (imageReplyLayout != null) {

                if (imageReplyLayout.getLayoutParams() != null)
                    imageReplyLayout.getLayoutParams().width =
                            replyMessage.getMessage().getFileInfo().getWidth() != null ?
                                    replyMessage.getMessage().getFileInfo().getWidth() / 2
                                    : imageReplyLayout.getLayoutParams().width;

                if (imageReplyLayout.getLayoutParams() != null)
                    imageReplyLayout.getLayoutParams().height =
                            replyMessage.getMessage().getFileInfo().getHeight() != null ?
                                    replyMessage.getMessage().getFileInfo().getHeight() / 2
                                    : imageReplyLayout.getLayoutParams().height;

            }
        }
        if (imageReplyView != null) {
            if (replyMessage.getMessage().getFileInfo() != null) {
                Message.FileInfo fileInfo = replyMessage.getMessage().getFileInfo();
                if (fileInfo != null) {
                    String url = fileInfo.getPreviewUrl();
                    boolean message = false;
                    // With a preview URL the image loads from the network with the authorization
                    // header, and loadFilePreview then sends a second request into the same view.
                    // Without one, the local image URI is loaded instead.
                    if (url != null) {
                        ViewExtensionsKt.loadGlideUrl(imageReplyView, createAuthorizedUrl(url),
                                fileInfo.getCalculatedWidth(), fileInfo.getCalculatedHeight());
                        loadFilePreview(replyMessage);
                        message = true;
                    }
                    if (!message) {
                        ViewExtensionsKt.loadImage(imageReplyView,
                                fileInfo.getLocalImageUri(),
                                fileInfo.getCalculatedWidth(), fileInfo.getCalculatedHeight());
                    }
                }
            }
        }
    }

    /**
     * Pairs the URL with a LazyHeaders set built from the "authorization" key and the token held
     * in UserSettings; the token is read each time a URL is built.
     */
    private GlideUrl createAuthorizedUrl(String url) {
        LazyHeaders headers = new LazyHeaders.Builder()
                .b("authorization", UserSettings.INSTANCE.getToken())
                .build();
        return new GlideUrl(url, headers);
    }

    /**
     * Requests the image at the calculated width and height; a null preview URL passes null to
     * load.
     */
    private void loadFilePreview(MessageInfo replyMessage) {
        Message.FileInfo fileInfo = replyMessage.getMessage().getFileInfo();
        if (fileInfo != null) {
            if (imageReplyView != null) {
                Glide.with(imageReplyView)
                        .load(fileInfo.getPreviewUrl() != null ?
                                createAuthorizedUrl(fileInfo.getPreviewUrl()) : null)
                        .a((RequestOptions) ((RequestOptions) new RequestOptions()
                                .j()).diskCacheStrategy(DiskCacheStrategy.a)
                                .override(fileInfo.getCalculatedWidth(),
                                        fileInfo.getCalculatedHeight()))
                        .into(imageReplyView);
            }
        }
    }

    /**
     * Sets the card width to half the processor's default size and the image height to 88.5% of
     * it, truncated. A default of 400 gives width 200 and height 354. A reply without a story
     * leaves sizes and image unchanged.
     */
    public final void bindStoryReply(@Nullable MessageInfo reply, StoryItem repliedStory) {
        if (storyShareLayout != null)
            storyShareLayout.setVisibility(View.VISIBLE);

        if (reply.getStory() != null) {

            if (storyShareLayout != null)
                if (storyShareLayout.getLayoutParams() != null)
                    storyShareLayout.getLayoutParams().width = CoverArtProcessor.INSTANCE.getDefaultSize() / 2;

            if (storyShareImageView != null)
                if (storyShareImageView.getLayoutParams() != null) {
                    storyShareImageView.getLayoutParams().height =
                            (int) (CoverArtProcessor.INSTANCE.getDefaultSize() * 0.885);
                }

            if (storyShareImageView != null)
                ViewExtensionsKt.loadUrl(storyShareImageView, repliedStory.getImage());

        }
    }

    /**
     * With no post it shows the not-available label and hides user info and description. With a
     * post it fills the image, badge icon, avatar, username and SEO summary.
     */
    public final void bindPinReply(@Nullable MessageInfo reply, Post repliedPost) {
        if (postLayout != null)
            postLayout.setVisibility(View.VISIBLE);

        if (reply.getPost() == null) {
            if (userInfoHolder != null)
                ViewExtensionsKt.hide(userInfoHolder);

            if (postNotAvailableView != null)
                ViewExtensionsKt.show(postNotAvailableView);

            if (postDescriptionView != null)
                ViewExtensionsKt.hide(postDescriptionView);

        } else {
            if (userInfoHolder != null)
                ViewExtensionsKt.show(userInfoHolder);

            if (postNotAvailableView != null)
                ViewExtensionsKt.hide(postNotAvailableView);

            if (postDescriptionView != null)
                ViewExtensionsKt.show(postDescriptionView);

            if (postImageView != null)
                ViewExtensionsKt.loadUrl(postImageView, repliedPost.getImage());

            // The official icon shows when the post's user has at least one badge; null or empty
            // badges hide it.
            if (repliedPost.getUser().getBadges() != null && !repliedPost.getUser().getBadges().isEmpty()) {
                if (officialStatusIcon != null)
                    ViewExtensionsKt.show(officialStatusIcon);
            } else {
                if (officialStatusIcon != null)
                    ViewExtensionsKt.hide(officialStatusIcon);
            }

            if (avatarIcon != null)
                ViewExtensionsKt.loadCircleImageDefaults(avatarIcon,
                        repliedPost.getUser().getAvatar(),
                        0, 2, null);

            if (usernameView != null)
                usernameView.setText(repliedPost.getUser().getUsername());

            if (postDescriptionView != null)
                postDescriptionView.setText(repliedPost.getSeo() != null ? repliedPost.getSeo().getSummary() : null);
        }
        // Half the computed cover width becomes the card width and half the computed height
        // becomes the image height.
        Post post = reply.getPost();
        if (post != null) {
            // Assumes getImages() and getOriginal() are non-null whenever a post exists.
            Image imageModel = post.getImages().getOriginal();
            CollectionPreview2 coverSize = CoverArtProcessor.computeCoverSize(
                    CoverArtProcessor.INSTANCE,
                    imageModel.getWidth(),
                    imageModel.getHeight(),
                    0,
                    0,
                    12,
                    null
            );

            if (postLayout != null)
                if (postLayout.getLayoutParams() != null)
                    postLayout.getLayoutParams().width = ((Number) coverSize.getFirst()).intValue() / 2;

            if (postImageView != null)
                if (postImageView.getLayoutParams() != null)
                    postImageView.getLayoutParams().height = ((Number) coverSize.getSecond()).intValue() / 2;

        }

    }

    /**
     * Reads the holder's listener at click time, so it uses whichever listener the latest bind
     * stored; with none bound the click does nothing.
     */
    public static final void handleFailedMarkerClick(
            MessageViewHolder5 holder,
            MessageInfo message,
            View view
    ) {

        MessageActionListener vn = holder.listener;
        if (vn != null) {
            vn.onFailedMarkerClicked(message);
        }

    }

    /**
     * Forwards the quoted message and the holder's q() result to onReplyClicked.
     */
    public static final void handleReplyClick(MessageActionListener listener,
                                         MessageInfo replyMessage,
                                         MessageViewHolder5 messageViewHolder,
                                         View view) {
        listener.onReplyClicked(replyMessage, messageViewHolder.q());
    }

    /**
     * Clears the tint so the marker drawable keeps its own colors, and the click listener makes
     * the icon clickable; setDeliveryIcon undoes both when the status changes.
     */
    public final void showFailedMarker(MessageInfo message) {

        if (deliveryIcon != null) {
            deliveryIcon.setImageTintList(null);
            deliveryIcon.setImageResource(R.drawable.ic_unsent_marker);
            deliveryIcon.setOnClickListener((holder) -> {
                handleFailedMarkerClick(this, message, holder);
            });
        }
    }

    /**
     * Restores the tint captured at construction and removes any failed-marker click handler, so
     * status changes and recycled rows do not keep a stale handler.
     */
    public final void setDeliveryIcon(int iconRes) {
        if (deliveryIcon != null) {
            deliveryIcon.setImageTintList(deliveryIconTint);
            deliveryIcon.setImageResource(iconRes);
            deliveryIcon.setOnClickListener(null);
            deliveryIcon.setClickable(false);
        }
    }
}
