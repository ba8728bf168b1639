/*
 * Binds a chat message that shares a post into its row views. bindContent runs the superclass
 * binding first, then chooses between a post-missing state, which hides the post views and clears
 * the card and chat listeners, and a post state, which fills image, avatar, username, summary and
 * badge icon and wires click and details actions. Share, bookmark and date are set up in both
 * states. The static handlers take the captured listener and message and forward each tap to the
 * listener.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.varunest.sparkbutton.SparkButton;
import com.dralarix.android.app.DralarixApp;
import com.dralarix.android.data.model.direct.MessageInfo;
import com.dralarix.components.CustomTextView;
import com.dralarix.database.model.post.Seo;
import com.dralarix.database.model.user.Badges;

import java.util.List;

public final class MessageViewHolder4 extends PostMessageViewHolder {

    /**
     * Row view binding; every view bindContent touches is read from it.
     */
    public final MessageItemBinding4 binding;

    public MessageViewHolder4(MessageItemBinding4 binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    @Override
    public void bindContent(final MessageInfo message, final MessageActionListener listener) {
        Intrinsics.checkNotNullParameter(message, "message");
        Intrinsics.checkNotNullParameter(listener, "listener");

        // Runs before the setup below, so on any view both touch, the settings here take effect
        // last.
        super.bindContent(message, listener);
        // Read up front; when null, the date text ends up empty.
        final CollectionPreview createdAtConverted = message.getCreated_at_converted();

        final MessageItemBinding4 page = binding;

        // Both branches set the same four views' visibility, so binding again with a different
        // message never leaves the previous state showing.
        if (message.getPost() == null) {
            // Case: Post Not Available
            LinearLayout linearLayout = page.userInfoHolder;
            Intrinsics.checkNotNullExpressionValue(linearLayout, "userInfoHolder");
            ViewExtensionsKt.hide(linearLayout);

            CustomTextView customTextView = page.postNotAvailable;
            Intrinsics.checkNotNullExpressionValue(customTextView, "postNotAvailable");
            ViewExtensionsKt.show(customTextView);

            CustomTextView customTextView2 = page.tvPostDescription;
            Intrinsics.checkNotNullExpressionValue(customTextView2, "tvPostDescription");
            ViewExtensionsKt.hide(customTextView2);

            LinearLayout linearLayout2 = page.optionsLayout;
            Intrinsics.checkNotNullExpressionValue(linearLayout2, "optionsLayout");
            ViewExtensionsKt.hide(linearLayout2);

            // Removes listeners left by an earlier bind of this binding, so a missing post cannot
            // be tapped or long-pressed.
            page.cardView.setOnClickListener(null);
            page.cardView.setOnLongClickListener(null);
            page.chatLayout.setOnClickListener(null);
            page.chatLayout.setOnLongClickListener(null);

        } else {
            // Case: Post Available
            LinearLayout linearLayout3 = page.userInfoHolder;
            Intrinsics.checkNotNullExpressionValue(linearLayout3, "userInfoHolder");
            ViewExtensionsKt.show(linearLayout3);

            CustomTextView customTextView3 = page.postNotAvailable;
            Intrinsics.checkNotNullExpressionValue(customTextView3, "postNotAvailable");
            ViewExtensionsKt.hide(customTextView3);

            CustomTextView customTextView4 = page.tvPostDescription;
            Intrinsics.checkNotNullExpressionValue(customTextView4, "tvPostDescription");
            ViewExtensionsKt.show(customTextView4);

            LinearLayout linearLayout4 = page.optionsLayout;
            Intrinsics.checkNotNullExpressionValue(linearLayout4, "optionsLayout");
            ViewExtensionsKt.show(linearLayout4);

            ImageView imageView = page.postImageView;
            Intrinsics.checkNotNullExpressionValue(imageView, "postImageView");
            ViewExtensionsKt.loadUrl(imageView, message.getPost().getImage());

            // From here the post's user must be non-null, since getBadges, getAvatar and
            // getUsername are called on it directly.
            List<Badges> badges = message.getPost().getUser().getBadges();
            // A null or empty badge list hides the official-status icon; one or more badges shows
            // it.
            if (badges == null || badges.isEmpty()) {
                ImageView imageView2 = page.ivOfficialStatus;
                Intrinsics.checkNotNullExpressionValue(imageView2, "ivOfficialStatus");
                ViewExtensionsKt.hide(imageView2);
            } else {
                ImageView imageView3 = page.ivOfficialStatus;
                Intrinsics.checkNotNullExpressionValue(imageView3, "ivOfficialStatus");
                ViewExtensionsKt.show(imageView3);
            }

            ImageView imageView4 = page.ivAvatarPinMessageOwner;
            Intrinsics.checkNotNullExpressionValue(imageView4, "ivAvatarPinMessageOwner");
            String avatar = message.getPost().getUser().getAvatar();
            ViewExtensionsKt.loadCircleImageDefaults(imageView4, avatar, 0, 2, null);

            CustomTextView customTextView5 = page.tvUsername;
            String username = message.getPost().getUser().getUsername();
            customTextView5.setText(username);

            CustomTextView customTextView6 = page.tvPostDescription;
            Seo seo = message.getPost().getSeo();
            // A post without SEO data gets null text, which a TextView shows as empty.
            customTextView6.setText(seo != null ? seo.getSummary() : null);

            // Tapping the card reports the post through onPostClick; the card is also passed to
            // bindClickActions below.
            page.cardView.setOnClickListener(view -> {
                onPostClick(listener, message, view);
            });
        }

        // Repeats the null check so actions are bound only when a post exists; the card gets the
        // post actions and the chat layout the chat ones, which make the same listener calls.
        if (message.getPost() != null) {
            CardView cardView = page.cardView;
            Intrinsics.checkNotNullExpressionValue(cardView, "cardView");
            // Hands bindClickActions the app instance, message and listener plus two callbacks,
            // one reporting the post click and one opening details.
            ChatMessageBinder.bindClickActions(
                    cardView, DralarixApp.getInstance(), message, listener,
                    null, new PostClickAction(listener, message),
                    new PostDetailsAction(listener, message), 8, null
            );

            LinearLayout linearLayout5 = page.chatLayout;
            Intrinsics.checkNotNullExpressionValue(linearLayout5, "chatLayout");
            ChatMessageBinder.bindClickActions(
                    linearLayout5, DralarixApp.getInstance(), message, listener,
                    null, new ChatPostClickAction(listener, message),
                    new ChatDetailsAction(listener, message), 8, null
            );
        }

        // Share and bookmark listeners are set in both states, not only when a post exists.
        page.shareButton.setOnClickListener(view -> {
            onPostShareClick(listener, message, view);
        });

        page.bookmarkButton.setOnClickListener(view -> {
            onBookmarkClick(page, listener, message, this, view);
        });

        TextView textView = page.tvDate;
        // Throws if the binding has no date view; otherwise the date is always made visible.
        Intrinsics.checkNotNull(textView);
        ViewExtensionsKt.show(textView);
        // getLabel() is cast to String, so a label of another type throws ClassCastException.
        textView.setText(createdAtConverted != null ? (String) createdAtConverted.getLabel() : null);
    }

    /**
     * Static so the lambdas can pass in the captured listener and message; the null checks reject
     * a missing capture before the tap is forwarded.
     */
    public static void onPostClick(MessageActionListener listener, MessageInfo message, View it) {
        Intrinsics.checkNotNullParameter(listener, "$listener");
        Intrinsics.checkNotNullParameter(message, "$message");
        listener.onPostCLicked(message);
    }

    public static void onPostShareClick(MessageActionListener listener, MessageInfo message, View it) {
        Intrinsics.checkNotNullParameter(listener, "$listener");
        Intrinsics.checkNotNullParameter(message, "$message");
        listener.onPostShareClicked(message);
    }

    public static void onBookmarkClick(MessageItemBinding4 this_apply, MessageActionListener listener, MessageInfo message, MessageViewHolder4 this$, View it) {
        Intrinsics.checkNotNullParameter(this_apply, "$this_apply");
        Intrinsics.checkNotNullParameter(listener, "$listener");
        Intrinsics.checkNotNullParameter(message, "$message");
        Intrinsics.checkNotNullParameter(this$, "this$0");
        // A checked button sends onRemovePostBookmarkClicked and an unchecked one
        // onPostBookmarkClicked; both pass this holder's s() value.
        if (this_apply.bookmarkButton.isChecked()) {
            listener.onRemovePostBookmarkClicked(message, this$.s());
        } else {
            listener.onPostBookmarkClicked(message, this$.s());
        }
    }

    public final MessageItemBinding4 getBinding() {
        return binding;
    }

    /**
     * Does nothing when getBookmarkButton returns null.
     */
    public final void setBookmarkChecked(boolean z) {
        SparkButton bookmarkButton = getBookmarkButton();
        if (bookmarkButton != null) {
            bookmarkButton.setChecked(z);
        }
    }
}
