/*
 * Fills the related-action row of a post or profile: it picks likers, commenters or followers by
 * view mode, shows up to three avatars, and builds a caption that names the first users. Those
 * names become tappable links to each user, while a tap on the caption or on the avatar strip
 * opens the full list or calls the comment listener. One ClickFlag is shared by the name links and
 * both click listeners, so a tap on a name does not also open the list. showAvatars sets the
 * caption text before setClickableText, because links are placed where the names occur in the
 * current text.
 */
package unnamed;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import android.net.Uri;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.LinearLayout;

import androidx.navigation.NavController;

import com.google.gson.Gson;
import com.dralarix.android.app.DralarixApp;
import com.dralarix.android.R;
import com.dralarix.android.ui.view.RelatedActionView;
import com.dralarix.components.CustomTextView;
import com.dralarix.database.model.post.Post;
import com.dralarix.database.model.post.RelatedComment;
import com.dralarix.database.model.user.Profile;
import com.dralarix.database.model.user.User;

import de.hdodenhof.circleimageview.CircleImageView;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;

/**
 * Binds the related-action row (likers, commenters or followers) of a post or profile.
 */
public abstract class RelatedActionKt {
    /**
     * Only forwards to the view's setData; none of the helpers below are called from here.
     */
    public static final void bind(RelatedActionView relatedActionView, PostStyle viewMode, Post post, Profile profile, CommentClickListener commentClickListener) {
        Intrinsics.checkNotNullParameter(relatedActionView, "<this>");
        Intrinsics.checkNotNullParameter(viewMode, "viewMode");
        relatedActionView.setData(viewMode, post, profile, commentClickListener);
    }

    /**
     * Same arguments in the same order as bindByViewMode, to which it forwards.
     */
    public static final void bindRelated(RelatedGroups relatedGroups, PostStyle postStyle, RelatedViewHolder relatedViewHolder, Post post, Profile profile, CommentClickListener commentClickListener) {
        bindByViewMode(relatedGroups, postStyle, relatedViewHolder, post, profile, commentClickListener);
    }

    /**
     * Picks the user list and action type from the view mode. NORMAL shows likers and PROFILE
     * shows the profile's fans. FULLSCREEN tries comments, then likes, then followers, and takes
     * the first non-empty group. Any other mode returns without touching the holder.
     */
    public static final void bindByViewMode(RelatedGroups relatedGroups, PostStyle viewMode, RelatedViewHolder holder, Post post, Profile profile, CommentClickListener commentClickListener) {
        switch (viewMode) {
            case NORMAL:
                List<User> likes = relatedGroups != null ? relatedGroups.getLikes() : null;
                // A null group or a null likes list becomes an empty list, which makes showAvatars
                // hide the row. Mask 64 makes the comment id null.
                showAvatarsWithDefaults(likes == null ? CollectionsKt.emptyList() : likes, RelatedActionType.LIKE, holder, post, profile, commentClickListener, null, 64, null);
                break;
            case PROFILE:
                List<User> relatedFans = profile != null ? profile.getRelatedFans() : null;
                showAvatarsWithDefaults(relatedFans == null ? CollectionsKt.emptyList() : relatedFans, RelatedActionType.FOLLOW, holder, post, profile, commentClickListener, null, 64, null);
                break;
            case FULLSCREEN:
                // Comments come first in fullscreen; the first comment's id is passed on so that
                // the comment listener can target that comment.
                Collection<RelatedComment> comments = relatedGroups != null ? relatedGroups.getComments() : null;
                if (comments != null && !comments.isEmpty()) {
                    List<User> commenters = extractUsers(relatedGroups != null ? relatedGroups.getComments() : null);
                    Long commentId = null;
                    if (relatedGroups != null) {
                        List<RelatedComment> commentList = relatedGroups.getComments();
                        if (commentList != null) {
                            RelatedComment firstComment = commentList.get(0);
                            if (firstComment != null) {
                                commentId = firstComment.getId();
                            }
                        }
                    }
                    showAvatars(commenters, RelatedActionType.COMMENT, holder, post, profile, commentClickListener, commentId);
                    break;
                }
                Collection<User> likers = relatedGroups != null ? relatedGroups.getLikes() : null;
                if (likers != null && !likers.isEmpty()) {
                    showAvatarsWithDefaults(relatedGroups != null ? relatedGroups.getLikes() : null, RelatedActionType.LIKE, holder, post, profile, commentClickListener, null, 64, null);
                    break;
                }
                Collection<User> followers = relatedGroups != null ? relatedGroups.getFollowers() : null;
                if (followers != null && !followers.isEmpty()) {
                    showAvatarsWithDefaults(relatedGroups != null ? relatedGroups.getFollowers() : null, RelatedActionType.FOLLOW, holder, post, profile, commentClickListener, null, 64, null);
                    break;
                }
                // No group had users, so the whole row is hidden (8 is View.GONE).
                View root = holder.getRoot();
                Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
                root.setVisibility(8);
                break;
            default:
                break;
        }
    }

    /**
     * Builds the caption in three steps: the action text, whether "others" should be mentioned,
     * and the leading name or names. These are then put into a format string. The names are read
     * from the post or profile, not from the list that showAvatars receives.
     */
    public static final String buildCaption(RelatedActionType relatedActionType, Post post, Profile profile) {
        String action;
        String caption;
        switch (relatedActionType) {
            case LIKE:
                action = DralarixApp.applicationContext.getString(R.string.like_action);
                break;
            case COMMENT:
                action = DralarixApp.applicationContext.getString(R.string.commented_by);
                break;
            case FOLLOW:
                action = DralarixApp.applicationContext.getString(R.string.followed_by);
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        Intrinsics.checkNotNull(action);
        // LIKE and COMMENT mention others when the count is above 1, because one name is shown.
        // FOLLOW needs more than 2, because two names are shown.
        boolean hasOthers = false;
        switch (relatedActionType) {
            case LIKE:
                if ((post != null ? post.getLikeCount() : 0) > 1) {
                    hasOthers = true;
                }
                break;
            case COMMENT:
                if ((post != null ? post.getCntComment() : 0) > 1) {
                    hasOthers = true;
                }
                break;
            case FOLLOW:
                if ((profile != null ? profile.getTotalCount() : 0) > 2) {
                    hasOthers = true;
                }
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        String names = "";
        switch (relatedActionType) {
            case LIKE:
                if (post != null) {
                    List<User> relatedLikes = post.getRelatedLikes();
                    if (relatedLikes != null) {
                        User user = relatedLikes.get(0);
                        if (user != null) {
                            String username = user.getUsername();
                            if (username != null) {
                                names = username;
                            }
                        }
                    }
                }
                break;
            case COMMENT:
                if (post != null) {
                    List<RelatedComment> relatedComment = post.getRelatedComment();
                    if (relatedComment != null) {
                        RelatedComment comment = relatedComment.get(0);
                        if (comment != null) {
                            User commenter = comment.getUser();
                            if (commenter != null) {
                                String commenterName = commenter.getUsername();
                                if (commenterName != null) {
                                    names = commenterName;
                                }
                            }
                        }
                    }
                }
                break;
            case FOLLOW:
                if (profile != null) {
                    List<User> relatedFans = profile.getRelatedFans();
                    if (relatedFans != null) {
                        // At most the first two fans are joined with ", " through UsernameMapper,
                        // for example "anna, ben".
                        List firstFans = IterableUtils.take(relatedFans, 2);
                        if (firstFans != null) {
                            String joined = IterableUtils.joinToString(firstFans, ", ", null, null, 0, null, UsernameMapper.INSTANCE, 30, null);
                            if (joined != null) {
                                names = joined;
                            }
                        }
                    }
                }
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        // For FOLLOW with totalCount 5 and fans anna, ben and cara, the format gets "anna, ben"
        // and 3. With a null profile it gets 0.
        if (relatedActionType == RelatedActionType.FOLLOW) {
            if (hasOthers) {
                caption = DralarixApp.applicationContext.getString(R.string.followed_by_others, action, names, profile != null ? Integer.valueOf(profile.getTotalCount() - 2) : 0);
            } else {
                caption = DralarixApp.applicationContext.getString(R.string.followed_by_one, action, names);
            }
            Intrinsics.checkNotNull(caption);
        } else {
            // COMMENT reuses the liked_by templates, with the commented_by action text inserted.
            caption = hasOthers ? DralarixApp.applicationContext.getString(R.string.liked_by_others, action, names) : DralarixApp.applicationContext.getString(R.string.liked_by_one, action, names);
            Intrinsics.checkNotNull(caption);
        }
        return caption;
    }

    /**
     * Returns the users of at most the first three comments, in their order; a null list gives an
     * empty list. A comment whose user is null adds a null entry.
     */
    public static final List<User> extractUsers(List<RelatedComment> list) {
        if (list != null) {
            List<RelatedComment> firstComments = IterableUtils.take(list, 3);
            if (firstComments != null) {
                // The capacity is only a size hint; 10 is used when the size cannot be read from
                // the collection.
                List<User> users = new ArrayList<>(CollectionSizeUtils.collectionSizeOrDefault(firstComments, 10));
                for (RelatedComment comment : firstComments) {
                    users.add(comment.getUser());
                }
                return users;
            }
        }
        return CollectionsKt.emptyList();
    }

    /**
     * Handles a tap on the row. LIKE and FOLLOW go to a user-list deep link, and COMMENT calls the
     * listener without navigating.
     */
    public static final void openActionList(Post post, RelatedActionType relatedActionType, NavController navController, Profile profile, CommentClickListener commentClickListener, Long commentId, boolean targetTextClicked) {
        // True when a name link has just handled this tap and already navigated to that user.
        if (targetTextClicked) {
            return;
        }
        Uri uri;
        switch (relatedActionType) {
            case LIKE:
                String title = DralarixApp.applicationContext.getString(R.string.likers);
                Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
                // The likers endpoint is filled with the post id. The title and URL are
                // URI-encoded because they go inside the query string.
                String likersUrl = StringFormatter.formatString(ApiEndpoints.Companion.getInstance().getLikersUrl(), post != null ? Long.valueOf(post.getId()) : null);
                String comeFrom = ReadMoreHelper.Companion.getComeFrom();
                User user;
                Long userId = (post == null || (user = post.getUser()) == null) ? null : user.getId();
                Long postId = post != null ? Long.valueOf(post.getId()) : null;
                uri = Uri.parse("dralarix://user_list/?user_list_url=" + Uri.encode(likersUrl) + "&title=" + Uri.encode(title) + "&come_from=" + comeFrom + "&utm_uid=" + userId + "&utm_pid=" + postId);
                Intrinsics.checkNotNullExpressionValue(uri, "parse(...)");
                break;
            case COMMENT:
                // Needs both a post and a listener; otherwise the tap does nothing.
                if (post != null && commentClickListener != null) {
                    commentClickListener.onCommentClick(post, commentId);
                }
                return;
            case FOLLOW:
                String followerTitle = DralarixApp.applicationContext.getString(R.string.follower_title);
                Intrinsics.checkNotNullExpressionValue(followerTitle, "getString(...)");
                String followersUrl = StringFormatter.formatString(ApiEndpoints.Companion.getInstance().getFollowersUrl(), profile != null ? profile.getUserId() : null);
                Long profileUserId = profile != null ? profile.getUserId() : null;
                // The followers list always reports PROFILE as its origin and carries the
                // profile's user id.
                uri = Uri.parse("dralarix://user_list/?user_list_url=" + Uri.encode(followersUrl) + "&title=" + Uri.encode(followerTitle) + "&come_from=PROFILE&utm_uid=" + profileUserId);
                Intrinsics.checkNotNullExpressionValue(uri, "parse(...)");
                break;
            default:
                return;
        }
        // Reached only by LIKE and FOLLOW; every other branch has already returned.
        navController.navigate(uri);
    }

    /**
     * Links the first one or two user names in the caption and wires both click listeners. Any
     * exception is logged and stops the rest of the setup, so the caption may be left without
     * links or listeners.
     */
    public static final void setClickableText(final CustomTextView customTextView, final LinearLayout linearLayout, List<User> list, final Post post, final RelatedActionType relatedActionType, final CommentClickListener commentClickListener, final Long commentId, final Profile profile) {
        try {
            // A single flag is shared by the name links and both listeners. It has to be created
            // once per bind.
            final ClickFlag clickFlag = new ClickFlag();
            final NavController navController = NavigationUtils.findNavController(customTextView);
            // Copies the caption text that showAvatars has just set; the spans are placed into
            // this copy.
            SpannableString spannableString = new SpannableString(customTextView.getText());
            String username = list.get(0).getUsername();
            if (username != null) {
                addUserLink(spannableString, clickFlag, navController, username, list.get(0));
            }
            // Only the second user gets a link besides the first, which matches the two names the
            // FOLLOW caption can show.
            if (list.size() > 1) {
                String username2 = list.get(1).getUsername();
                if (username2 != null) {
                    addUserLink(spannableString, clickFlag, navController, username2, list.get(1));
                }
            }
            customTextView.setText(spannableString);
            // LinkMovementMethod makes the ClickableSpans respond to touches on the text.
            customTextView.setMovementMethod(LinkMovementMethod.getInstance());
            customTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RelatedActionKt.onTextClick(post, relatedActionType, navController, profile, commentClickListener, commentId, clickFlag, view);
                }
            });
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RelatedActionKt.onLayoutClick(post, relatedActionType, navController, profile, commentClickListener, commentId, clickFlag, view);
                }
            });
        } catch (Exception e) {
            Logger.error("RelatedActionView", "setClickableText: ");
        }
    }

    /**
     * Reads the flag and clears it, so only the tap right after a name link is skipped. It then
     * hands over to openActionList.
     */
    public static final void onTextClick(Post post, RelatedActionType actionType, NavController navController, Profile profile, CommentClickListener commentClickListener, Long commentId, ClickFlag isTargetTextClicked, View view) {
        Intrinsics.checkNotNullParameter(actionType, "$actionType");
        Intrinsics.checkNotNullParameter(navController, "$navController");
        Intrinsics.checkNotNullParameter(isTargetTextClicked, "$isTargetTextClicked");
        boolean targetTextClicked = isTargetTextClicked.value;
        isTargetTextClicked.value = false;
        openActionList(post, actionType, navController, profile, commentClickListener, commentId, targetTextClicked);
    }

    /**
     * Does the same for the avatar strip: read the flag, clear it, then open the list unless a
     * name link was tapped.
     */
    public static final void onLayoutClick(Post post, RelatedActionType actionType, NavController navController, Profile profile, CommentClickListener commentClickListener, Long commentId, ClickFlag isTargetTextClicked, View view) {
        Intrinsics.checkNotNullParameter(actionType, "$actionType");
        Intrinsics.checkNotNullParameter(navController, "$navController");
        Intrinsics.checkNotNullParameter(isTargetTextClicked, "$isTargetTextClicked");
        boolean targetTextClicked = isTargetTextClicked.value;
        isTargetTextClicked.value = false;
        openActionList(post, actionType, navController, profile, commentClickListener, commentId, targetTextClicked);
    }

    /**
     * Adds a clickable, non-underlined link over the first place where the username appears in the
     * text. When the name is not found (-1), nothing is added.
     */
    public static final void addUserLink(SpannableString spannableString, final ClickFlag clickFlag, final NavController navController, final String username, final User user) {
        final int start = StringUtils.indexOf(spannableString, username, 0, false, 6, null);
        if (start != -1) {
            // The span covers start to start plus the name's length; for example "anna" at index 9
            // covers 9 to 13. Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE.
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    try {
                        Intrinsics.checkNotNullParameter(widget, "widget");
                        clickFlag.value = true;
                        // The flag is set before navigating, so the text or layout listener that
                        // follows skips opening the list. The user is sent as Gson JSON that is
                        // URL-encoded as UTF-8.
                        String strEncode = URLEncoder.encode(new Gson().toJson(user), "utf-8");
                        Intrinsics.checkNotNullExpressionValue(strEncode, "encode(...)");
                        Uri uri = Uri.parse("dralarix://user/?user=" + strEncode + "&come_from=POST_DETAIL");
                        Intrinsics.checkNotNullExpressionValue(uri, "parse(...)");
                        navController.navigate(uri);
                    } catch (Throwable thrown) {
                        // Any throwable from encoding or navigation is thrown again unchanged and
                        // is not wrapped.
                        throw rethrow(thrown);
                    }
                }

                // Removes the underline that ClickableSpan draws by default, so the name looks
                // like plain text.
                @Override
                public void updateDrawState(TextPaint ds) {
                    Intrinsics.checkNotNullParameter(ds, "ds");
                    ds.setUnderlineText(false);
                }

                // Rethrows the caught throwable unchanged, checked or not.
                @SuppressWarnings("unchecked")
                private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                    // The unchecked cast lets a checked exception leave onClick without being
                    // declared there.
                    throw (T) thrown;
                }
            }, start, username.length() + start, 33);
            // StyleSpan(0) is Typeface.NORMAL and RelativeSizeSpan(1.0f) keeps the size, so the
            // link keeps the look of the surrounding text.
            spannableString.setSpan(new StyleSpan(0), start, username.length() + start, 33);
            spannableString.setSpan(new RelativeSizeSpan(1.0f), start, username.length() + start, 33);
        }
    }

    /**
     * A null or empty list hides the row and returns. Otherwise it shows the row with one to three
     * avatars, sets the caption and makes it clickable.
     */
    public static final void showAvatars(List<User> list, RelatedActionType relatedActionType, RelatedViewHolder relatedViewHolder, Post post, Profile profile, CommentClickListener commentClickListener, Long commentId) {
        if (list == null || list.isEmpty()) {
            View root = relatedViewHolder.getRoot();
            Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
            root.setVisibility(8);
            return;
        }
        View root2 = relatedViewHolder.getRoot();
        Intrinsics.checkNotNullExpressionValue(root2, "getRoot(...)");
        // Every call sets each visibility both ways (0 is View.VISIBLE, 8 is View.GONE), so
        // whatever an earlier bind left on this holder is overwritten.
        root2.setVisibility(0);
        CircleImageView circleImageView = relatedViewHolder.profileImage1View;
        Intrinsics.checkNotNullExpressionValue(circleImageView, "profileImage1View");
        circleImageView.setVisibility(0);
        CircleImageView circleImageView2 = relatedViewHolder.profileImage1View;
        Intrinsics.checkNotNullExpressionValue(circleImageView2, "profileImage1View");
        BindingAdapters.loadImage(circleImageView2, String.valueOf(list.get(0).getAvatar()));
        // The caption has to be set before setClickableText, because that method searches the
        // current text for the names.
        relatedViewHolder.tvRelatedCaption.setText(buildCaption(relatedActionType, post, profile));
        CustomTextView customTextView = relatedViewHolder.tvRelatedCaption;
        Intrinsics.checkNotNullExpressionValue(customTextView, "tvRelatedCaption");
        LinearLayout linearLayout = relatedViewHolder.profileImagesLl;
        Intrinsics.checkNotNullExpressionValue(linearLayout, "profileImagesLl");
        setClickableText(customTextView, linearLayout, list, post, relatedActionType, commentClickListener, commentId, profile);
        CircleImageView circleImageView3 = relatedViewHolder.profileImage2View;
        Intrinsics.checkNotNullExpressionValue(circleImageView3, "profileImage2View");
        // The second avatar is shown only for two or more users and the third only for three or
        // more; for example, a list of 2 shows avatars one and two.
        circleImageView3.setVisibility(list.size() > 1 ? 0 : 8);
        if (list.size() > 1) {
            CircleImageView circleImageView4 = relatedViewHolder.profileImage2View;
            Intrinsics.checkNotNullExpressionValue(circleImageView4, "profileImage2View");
            BindingAdapters.loadImage(circleImageView4, String.valueOf(list.get(1).getAvatar()));
        }
        CircleImageView circleImageView5 = relatedViewHolder.profileImage3View;
        Intrinsics.checkNotNullExpressionValue(circleImageView5, "profileImage3View");
        circleImageView5.setVisibility(list.size() > 2 ? 0 : 8);
        if (list.size() > 2) {
            CircleImageView circleImageView6 = relatedViewHolder.profileImage3View;
            Intrinsics.checkNotNullExpressionValue(circleImageView6, "profileImage3View");
            BindingAdapters.loadImage(circleImageView6, String.valueOf(list.get(2).getAvatar()));
        }
    }

    /** Calls showAvatars, passing a null comment id when bit 0x40 of the mask is set. */
    public static void showAvatarsWithDefaults(List list, RelatedActionType relatedActionType, RelatedViewHolder relatedViewHolder, Post post, Profile profile, CommentClickListener commentClickListener, Long commentId, int mask, Object marker) {
        // For example, mask 64 gives 64 & 0x40 = 64, which is not 0, so null is passed whatever
        // commentId holds.
        showAvatars(list, relatedActionType, relatedViewHolder, post, profile, commentClickListener, (mask & 0x40) != 0 ? null : commentId);
    }
}
