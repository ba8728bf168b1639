/*
 * Gives the data-binding library a binding object for a layout.
 * androidx.databinding.DataBinderMapperImpl adds this mapper to its merged mapper, which calls
 * getDataBinder with a layout id and root view, getLayoutId with a root view's tag, and
 * convertBrIdToString with a variable id. Each answer comes from a fixed chain of comparisons
 * against R.layout ids, tag strings or BR ids, and a miss gives null or 0. No state is kept
 * between calls, and every hit builds a new binding.
 */
package com.dralarix.android;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Maps each data-binding layout to its binding class.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Tests layoutId against each binding layout in turn and returns at the first match. Layout
     * resource ids are distinct, so at most one test can match, and the order only changes how
     * many comparisons a lookup costs. Each hit constructs a fresh binding from the component and
     * the inflated root view; nothing is cached or reused.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Example: if layoutId equals R.layout.fragment_video_edit, this first test matches and a
        // FragmentVideoEditBinding over view is returned. If it equals R.layout.activity_login,
        // this test fails and the next one matches.
        if (layoutId == R.layout.fragment_video_edit) {
            return new unnamed.FragmentVideoEditBinding(component, view);
        }
        if (layoutId == R.layout.activity_login) {
            return new unnamed.ActivityLoginBinding(component, view);
        }
        if (layoutId == R.layout.fragment_code_auth) {
            return new unnamed.FragmentCodeAuthBinding(component, view);
        }
        if (layoutId == R.layout.fragment_password) {
            return new unnamed.PasswordBinding(component, view);
        }
        if (layoutId == R.layout.fragment_username) {
            return new unnamed.FragmentUsernameBinding(component, view);
        }
        if (layoutId == R.layout.fragment_profile_preview) {
            return new unnamed.FragmentProfilePreviewBinding(component, view);
        }
        if (layoutId == R.layout.fragment_interested) {
            return new unnamed.FragmentInterestedBinding(component, view);
        }
        if (layoutId == R.layout.fragment_state_page_and_address) {
            return new unnamed.FragmentStatePageAndAddressBinding(component, view);
        }
        if (layoutId == R.layout.fragment_contacts_step) {
            return new unnamed.FragmentContactsStepBinding(component, view);
        }
        if (layoutId == R.layout.fragment_profile_picture) {
            return new unnamed.FragmentProfilePictureBinding(component, view);
        }
        if (layoutId == R.layout.fragment_promoted_posts) {
            return new unnamed.FragmentPromotedPostsBinding(component, view);
        }
        // Layout and class names do not always correspond: fragment_password gives PasswordBinding
        // and bottom_sheet_post_share gives ShimmerUserListBinding. The pairing in each test, not
        // the names, decides which class binds a layout.
        if (layoutId == R.layout.dialog_tithe_layout) {
            return new unnamed.DialogTitheLayoutBindingImpl(component, view);
        }
        if (layoutId == R.layout.fragment_story_placeholder) {
            return new unnamed.FragmentStoryPlaceholderBinding(component, view);
        }
        if (layoutId == R.layout.fragment_gender_and_birthday) {
            return new unnamed.FragmentGenderAndBirthdayBinding(component, view);
        }
        if (layoutId == R.layout.comment_list_item) {
            return new unnamed.CommentItemBindingImpl(component, view);
        }
        if (layoutId == R.layout.reply_item) {
            return new unnamed.ReplyItemBinding(component, view);
        }
        if (layoutId == R.layout.item_post_in_comment_layout) {
            return new unnamed.PostCardBinding(component, view);
        }
        if (layoutId == R.layout.bottom_sheet_comment) {
            return new unnamed.CommentOptionsBinding(component, view);
        }
        if (layoutId == R.layout.bottom_sheet_layout) {
            return new unnamed.ReactionBottomSheetBinding(component, view);
        }
        if (layoutId == R.layout.notification_list_item) {
            return new unnamed.NotificationItemBinding(component, view);
        }
        if (layoutId == R.layout.fragment_explore) {
            return new unnamed.FragmentExploreBinding(component, view);
        }
        if (layoutId == R.layout.fragment_hasgtag) {
            return new unnamed.HashtagBinding(component, view);
        }
        if (layoutId == R.layout.hashtag_suggestion_item) {
            // This is the one binding in the chain taken from the com.dralarix.android.databinding
            // package rather than unnamed. It is also one of the three layouts that getLayoutId
            // can resolve from a tag.
            return new com.dralarix.android.databinding.HashtagSuggestionItemBinding(component, view);
        }
        if (layoutId == R.layout.fragment_search_users) {
            return new unnamed.FragmentSearchUsersBinding(component, view);
        }
        if (layoutId == R.layout.fragment_category) {
            return new unnamed.FragmentCategoryBinding(component, view);
        }
        if (layoutId == R.layout.fragment_active_sessions) {
            return new unnamed.FragmentActiveSessionsBinding(component, view);
        }
        if (layoutId == R.layout.report_reason_bottom_sheet_layout) {
            return new unnamed.ReportReasonBottomSheetBindingImpl(component, view);
        }
        if (layoutId == R.layout.fragment_list) {
            return new unnamed.FragmentListBinding(component, view);
        }
        if (layoutId == R.layout.collection_list_item) {
            return new unnamed.CollectionItemBinding(component, view);
        }
        if (layoutId == R.layout.fragment_follow_request_list) {
            return new unnamed.FragmentFollowRequestListBinding(component, view);
        }
        if (layoutId == R.layout.blocked_user_list_item) {
            return new unnamed.UnblockUserItemBinding(component, view);
        }
        if (layoutId == R.layout.active_sessions_list_item) {
            return new unnamed.ActiveSessionsListItemBinding(component, view);
        }
        if (layoutId == R.layout.shop_fragment) {
            return new unnamed.ShopFragmentBinding(component, view);
        }
        if (layoutId == R.layout.layout_product_image_slider) {
            return new unnamed.LayoutProductImageSliderBindingImpl(component, view);
        }
        if (layoutId == R.layout.fragment_payment_history) {
            return new unnamed.FragmentPaymentHistoryBinding(component, view);
        }
        if (layoutId == R.layout.fragment_more_settings_post) {
            return new unnamed.FragmentMoreSettingsPostBinding(component, view);
        }
        if (layoutId == R.layout.layout_bottom_sheet_filter) {
            return new unnamed.LayoutBottomSheetFilterBindingImpl(component, view);
        }
        if (layoutId == R.layout.layout_filterable_switch) {
            return new unnamed.FilterableItemBinding(component, view);
        }
        if (layoutId == R.layout.fragment_profile_settings) {
            return new unnamed.FragmentProfileSettingsBinding(component, view);
        }
        if (layoutId == R.layout.fragment_change_phone) {
            return new unnamed.ChangePhoneBinding(component, view);
        }
        if (layoutId == R.layout.fragment_change_names) {
            return new unnamed.FragmentChangeNamesBinding(component, view);
        }
        if (layoutId == R.layout.fragment_chat_list) {
            return new unnamed.FragmentChatListBinding(component, view);
        }
        if (layoutId == R.layout.item_chat) {
            return new unnamed.ItemChatBinding(component, view);
        }
        if (layoutId == R.layout.chat_search_list_item) {
            return new unnamed.ChatSearchListItemBinding(component, view);
        }
        if (layoutId == R.layout.fragment_chat) {
            return new unnamed.FragmentChatBinding(component, view);
        }
        if (layoutId == R.layout.fragment_story) {
            return new unnamed.StoryFragmentBinding(component, view);
        }
        if (layoutId == R.layout.fragment_full_screen) {
            return new unnamed.ViewPagerBindingImpl(component, view);
        }
        if (layoutId == R.layout.error_layout) {
            return new unnamed.ErrorLayout(component, view);
        }
        if (layoutId == R.layout.loading_layout) {
            return new unnamed.LoadingLayout(component, view);
        }
        if (layoutId == R.layout.fragment_upload_post) {
            return new unnamed.FragmentUploadPostBinding(component, view);
        }
        if (layoutId == R.layout.fragment_upload_story) {
            return new unnamed.FragmentUploadStoryBinding(component, view);
        }
        if (layoutId == R.layout.upload_content_item_layout) {
            return new unnamed.UploadContentItemBinding(component, view);
        }
        if (layoutId == R.layout.bottom_sheet_post_share) {
            return new unnamed.ShimmerUserListBinding(component, view);
        }
        if (layoutId == R.layout.send_edit_post_fragment) {
            return new unnamed.SendEditPostBinding(component, view);
        }
        // Any id not in the chain, 0 included, ends here. Null is the no-binding answer for that
        // layout.
        return null;
    }

    /**
     * This overload handles a layout bound from several root views. It returns null for every id,
     * so none of this mapper's layouts is bound that way.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    /**
     * Maps a root view's tag back to its layout id. Tags have the form layout/<layout name>_0, and
     * only three layouts are listed; every other tag falls through to 0.
     */
    @Override
    public int getLayoutId(String tag) {
        // The literal sits on the left so a null tag cannot throw: "...".equals(null) is false,
        // and a null tag reaches the final return.
        if ("layout/upload_content_item_layout_0".equals(tag)) {
            return R.layout.upload_content_item_layout;
        }
        if ("layout/hashtag_suggestion_item_0".equals(tag)) {
            return R.layout.hashtag_suggestion_item;
        }
        if ("layout/active_sessions_list_item_0".equals(tag)) {
            return R.layout.active_sessions_list_item;
        }
        // 0 is never a valid resource id, so it marks a tag this mapper does not know.
        return 0;
    }

    /**
     * BR declares only _all, with id 0, so only 0 converts. For example, localId 0 gives "_all"
     * and localId 1 gives null.
     */
    @Override
    public String convertBrIdToString(int localId) {
        return localId == BR._all ? "_all" : null;
    }
}
