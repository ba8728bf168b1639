/*
 * Builds one set of backend URL templates and keeps it in a single shared instance. Many of the
 * templates embed the session token, which UserSettings supplies once when the object is built.
 * Java runs the field initializers first, so authToken and the eleven URLs that concatenate it are
 * set before the constructor body. The constructor body then fills the remaining fields, appending
 * AppUtils.hashQuery() output to some of them. getInstance builds the object lazily, and
 * SingletonHolder.clearInstance drops it so that the next getInstance call builds a new one and
 * reads the token again. Callers fill the %s and %d placeholders, and a few templates end at
 * "?token=" or take the token as a placeholder, so the caller supplies it.
 */
package unnamed;

import com.dralarix.database.utils.UserSettings;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Endpoint URLs of the backend. Placeholders (%s, %d) are filled in by the callers.
 */
public final class ApiEndpoints {
    /**
     * Created when the class loads and holds no state of its own. Both of its methods work on the
     * static instance field, so clearing through Companion affects every later caller of
     * ApiEndpoints.getInstance.
     */
    public static final SingletonHolder Companion = new SingletonHolder(null);
    /**
     * Null until the first getInstance call, and null again after clearInstance or
     * setInstance(null). A new object built to replace null reads the token again, but objects
     * already handed out keep the strings they were built with.
     */
    public static ApiEndpoints instance;
    /**
     * Read once per object, so every URL that concatenates authToken keeps this value for the
     * object's life. Java runs field initializers in declaration order, so this line must stay
     * above the URL initializers that use it. Moved below them, those initializers would see null,
     * and string concatenation would embed the literal text "null" in place of the token.
     */
    public final String authToken = UserSettings.INSTANCE.getToken();
    /**
     * Field initializers such as this one run after the implicit super() call and before the
     * constructor body. The eleven URLs on these lines therefore exist before the constructor
     * assigns the rest.
     */
    public final String clientLogUrl = "https://gateway.app.example/api/v1/client_log/?token=" + authToken;
    public final String directUploadUrl = "https://gateway.app.example/api/v1/direct/files/upload/?token=" + authToken;
    public final String directGetFileUrl = "https://gateway.app.example/api/v1/direct/files/get_file/?token=" + authToken;
    public final String friendsPostsUrl = "https://gateway.app.example/v7/post/friends/?token=" + authToken;
    public final String choicesPostsUrl = "https://gateway.app.example/v7/post/choices/?token=" + authToken;
    public final String latestPostsUrl = "https://gateway.app.example/v7/post/latest/?token=" + authToken;
    /**
     * Takes the user identifier as %s, so String.format(userPostsUrl, "42") gives
     * ".../v7/post/user/42/?token=" followed by the token. %s accepts any argument, while a %d
     * slot needs an integral value.
     */
    public final String userPostsUrl = "https://gateway.app.example/v7/post/user/%s/?token=" + authToken;
    public final String userVideoPostsUrl = "https://gateway.app.example/v7/post/user-video/%s/?token=" + authToken;
    public final String relatedPostsUrl = "https://gateway.app.example/api/v9/post/related/%s/?token=" + authToken;
    public final String pinToTopUrl = "https://gateway.app.example/api/v1/pin_to_top/%s/?token=" + authToken;
    public final String likeItemUrl = "https://gateway.app.example/v7/like/item/?token=" + authToken;
    /**
     * Declared without final, like several fields below. The constructor assigns it, but any code
     * may reassign it later because it is public, and its getter returns whatever value is
     * current.
     */
    public String postItemUrl;
    public String postItemV9Url;
    public String relatedVideoUrl;
    /**
     * A final field with no initializer must be assigned exactly once in the constructor body. The
     * compiler rejects the class if a constructor path leaves one unassigned or assigns it twice.
     */
    public final String sendPostUrl;
    public final String tempUploadUrl;
    public final String postUrl;
    public final String deletePostUrl;
    public String reportPostUrl;
    public final String reportReasonsUrl;
    public String likersUrl;
    public String commentLikeUrl;
    public String notifUrl;
    public final String notifTypeUrl;
    public String commentPostUrl;
    public String commentRequiredUrl;
    public String commentBeforeUrl;
    public final String commentAddUrl;
    public String deleteCommentUrl;
    public String commentUrl;
    public String reportCommentUrl;
    public String usernameExistsUrl;
    public String usernameChangeUrl;
    public String emailChangeUrl;
    public String changePhoneUrl;
    public String verifyChangePhoneUrl;
    public String followRequestUrl;
    public String acceptFollowUrl;
    public final String reportProfileUrl;
    public final String blocksUrl;
    public final String exploreUrl;
    public final String exploreShopUrl;
    public final String latestAllUrl;
    public final String topsNewUrl;
    public final String topsDailyUrl;
    public final String topsWeekUrl;
    public final String topsMonthUrl;
    public final String topsAllUrl;
    public final String topUsersUrl;
    public final String leaderboardUrl;
    public final String fofUrl;
    public final String shopListUrl;
    public final String officialAccountsUrl;
    public final String discoverUrl;
    public final String suggestUrl;
    public final String acceptFollowNoTokenUrl;
    public String unfollowUrl;
    public String removeFollowRequestUrl;
    public String followUrl;
    public final String blockUserUrl;
    public final String unblockUserUrl;
    public String followersUrl;
    public String followingUrl;
    public final String billsUrl;
    public final String trendsHashtagUrl;
    public final String hashtagAutocompleteUrl;
    public final String storyFeedUrl;
    public final String myStoryUrl;
    public final String userStoryUrl;
    public final String highlightItemsUrl;
    public final String storySeenUrl;
    public final String storyItemUrl;
    public final String storyViewsUrl;
    public final String storyReportUrl;
    public final String storyHistoryUrl;
    public final String highlightUrl;
    public final String userHighlightUrl;
    public final String highlightItemAddUrl;
    public final String highlightDetailUrl;
    public final String highlightItemDetailUrl;
    public final String highlightDetailAltUrl;
    public final String categoryAllUrl;
    public String categoryPostsUrl;
    public String hashtagPostsUrl;
    public String campaignPostsUrl;
    public final String postSearchUrl;
    public final String shopSearchUrl;
    public final String userSearchUrl;
    public final String userSearchAltUrl;
    public String hashtagPostsAltUrl;
    public final String campaignSearchUrl;
    public final String campaignListUrl;
    public final String startupDataUrl;
    public String createSubscriptionUrl;
    public String logoutUrl;
    public final String promotedPostsUrl;
    public final String createBillUrl;
    public String incCreditUrl;
    public final String bazaarCreditUrl;
    public final String myketCreditUrl;
    public final String cafebazaarPackagesUrl;
    public final String myketPackagesUrl;
    public final String zarinpalPackagesUrl;
    public final String promotionPriceUrl;
    public final String promotionPostUrl;
    public final String promotionUserUrl;
    public final String promotionStoryUrl;
    public final String promotionViewUrl;
    public final String homePostSeenUrl;
    public final String contactFindUrl;
    public final String followAllUrl;
    public final String muteUserUrl;
    public final String bellUserUrl;
    public final String collectionUrl;
    public final String collectionUserUrl;
    public final String collectionItemUrl;
    public final String collectionItemsUrl;
    public final String collectionUrl2;
    public final String collectionItemUrl2;
    public final String collectionItemUrl3;
    public final String collectionAddUrl;
    public final String collectionRemoveUrl;
    public final String collectionRelatedUrl;
    public final String wsUrl;
    public final String dialogListUrl;
    public final String shareListUrl;
    public final String dialogHistoryUrl;
    public final String dialogHistoryAltUrl;
    public final String messageSendUrl;
    public final String markReadUrl;
    public final String sessionsUrl;
    public final String otherSessionsUrl;
    public final String sessionUrl;
    public final String authUrl;
    public final String relatedFansUrl;
    public final String reshareUrl;
    public final String cancelReshareUrl;
    public final String reshareAltUrl;
    public final String userReshareUrl;
    public final String miniReshareList;
    public String statsUrl;

    /**
     * The marker argument is ignored, and the call delegates to the no-argument constructor, which
     * does the whole build. getInstance creates objects through this path.
     */
    public ApiEndpoints(DefaultConstructorMarker marker) {
        this();
    }

    /**
     * The instance, built on first use and on the first use after clearing (the newer layer's
     * callers read it through this name).
     */
    public static final ApiEndpoints getInstance() {
        // Builds only when the field is null, so repeated calls return the same object until it is
        // reset. A non-null object stored through setInstance is returned as it is, without
        // rebuilding.
        if (instance == null) instance = new ApiEndpoints(null);
        return instance;
    }

    /**
     * Replaces the shared object with any value. Passing null makes the next getInstance call
     * build a fresh one.
     */
    public static final void setInstance(ApiEndpoints value) { instance = value; }

    /**
     * collectionUrl2 holds the same string as collectionUrl. They are separate final fields, so
     * editing one constructor line does not change the other.
     */
    public final String getCollectionUrl2() {
        return collectionUrl2;
    }

    /**
     * Returns a field set by a field initializer rather than by the constructor, so it is already
     * assigned when the constructor body starts.
     */
    public final String getRelatedPostsUrl() {
        return relatedPostsUrl;
    }

    public final String getCollectionUrl() {
        return collectionUrl;
    }

    public final String getRelatedVideoUrl() {
        return relatedVideoUrl;
    }

    public final String getUserReshareUrl() {
        return userReshareUrl;
    }

    public final String getCreateSubscriptionUrl() {
        return createSubscriptionUrl;
    }

    public final String getDeleteCommentUrl() {
        return deleteCommentUrl;
    }

    public final String getRemoveFollowRequestUrl() {
        return removeFollowRequestUrl;
    }

    public final String getHighlightDetailUrl() {
        return highlightDetailUrl;
    }

    public final String getReportCommentUrl() {
        return reportCommentUrl;
    }

    public final String getHighlightItemDetailUrl() {
        return highlightItemDetailUrl;
    }

    public final String getReportPostUrl() {
        return reportPostUrl;
    }

    public final String getDeletePostUrl() {
        return deletePostUrl;
    }

    public final String getReportReasonsUrl() {
        return reportReasonsUrl;
    }

    public final String getDiscoverUrl() {
        return discoverUrl;
    }

    public final String getReshareAltUrl() {
        return reshareAltUrl;
    }

    /**
     * The same string as collectionItemUrl and collectionItemUrl2, kept in a third field.
     */
    public final String getCollectionItemUrl3() {
        return collectionItemUrl3;
    }

    public final String getReshareUrl() {
        return reshareUrl;
    }

    /**
     * Uses the wss: scheme for a WebSocket connection, not https. The token is embedded like in
     * the HTTP templates.
     */
    public final String getWsUrl() {
        return wsUrl;
    }

    public final String getRelatedFansUrl() {
        return relatedFansUrl;
    }

    public final String getPostUrl() {
        return postUrl;
    }

    public final String getCollectionRemoveUrl() {
        return collectionRemoveUrl;
    }

    public final String getExploreUrl() {
        return exploreUrl;
    }

    public final String getReportProfileUrl() {
        return reportProfileUrl;
    }

    public final String getExploreShopUrl() {
        return exploreShopUrl;
    }

    public final String getCommentAddUrl() {
        return commentAddUrl;
    }

    public final String getOtherSessionsUrl() {
        return otherSessionsUrl;
    }

    public final String getPinToTopUrl() {
        return pinToTopUrl;
    }

    public final String getSessionUrl() {
        // The v10 session URLs carry no token in the string. sessionUrl takes a %d session id and
        // has no trailing slash.
        return sessionUrl;
    }

    public final String getStartupDataUrl() {
        return startupDataUrl;
    }

    public final String getFofUrl() {
        return fofUrl;
    }

    public final String getStoryFeedUrl() {
        return storyFeedUrl;
    }

    public final String getFollowersUrl() {
        return followersUrl;
    }

    public final String getStoryHistoryUrl() {
        return storyHistoryUrl;
    }

    public final String getFollowingUrl() {
        return followingUrl;
    }

    public final String getStoryItemUrl() {
        return storyItemUrl;
    }

    public final String getFollowUrl() {
        return followUrl;
    }

    public final String getStoryReportUrl() {
        return storyReportUrl;
    }

    public final String getFriendsPostsUrl() {
        return friendsPostsUrl;
    }

    public final String getStorySeenUrl() {
        return storySeenUrl;
    }

    public final String getFollowAllUrl() {
        return followAllUrl;
    }

    public final String getStoryViewsUrl() {
        return storyViewsUrl;
    }

    public final String getFollowRequestUrl() {
        return followRequestUrl;
    }

    /**
     * Equal to hashtagPostsUrl with the hashQuery() output appended. The plain variant has no such
     * suffix.
     */
    public final String getHashtagPostsAltUrl() {
        return hashtagPostsAltUrl;
    }

    /**
     * Filled with three arguments in order: post id (%s), before (%d) and reply_to (%s). The limit
     * stays fixed at 10.
     */
    public final String getCommentBeforeUrl() {
        return commentBeforeUrl;
    }

    public final String getPostSearchUrl() {
        return postSearchUrl;
    }

    public final String getContactFindUrl() {
        return contactFindUrl;
    }

    public final String getUserSearchUrl() {
        return userSearchUrl;
    }

    public final String getHashtagPostsUrl() {
        return hashtagPostsUrl;
    }

    public final String getMarkReadUrl() {
        return markReadUrl;
    }

    public final String getHashtagAutocompleteUrl() {
        return hashtagAutocompleteUrl;
    }

    public final String getHomePostSeenUrl() {
        return homePostSeenUrl;
    }

    public final String getUserHighlightUrl() {
        return userHighlightUrl;
    }

    public final String getMessageSendUrl() {
        return messageSendUrl;
    }

    public final String getLatestAllUrl() {
        return latestAllUrl;
    }

    public final String getPromotionViewUrl() {
        return promotionViewUrl;
    }

    public final String getHighlightItemAddUrl() {
        return highlightItemAddUrl;
    }

    public final String getCommentLikeUrl() {
        return commentLikeUrl;
    }

    public final String getShareListUrl() {
        return shareListUrl;
    }

    public final String getAcceptFollowUrl() {
        return acceptFollowUrl;
    }

    public final String getLikersUrl() {
        return likersUrl;
    }

    public final String getShopSearchUrl() {
        return shopSearchUrl;
    }

    public final String getSessionsUrl() {
        return sessionsUrl;
    }

    public final String getMyStoryUrl() {
        return myStoryUrl;
    }

    public final String getTrendsHashtagUrl() {
        return trendsHashtagUrl;
    }

    public final String getCollectionAddUrl() {
        return collectionAddUrl;
    }

    /**
     * The same string as dialogHistoryUrl, stored in a separate field.
     */
    public final String getDialogHistoryAltUrl() {
        return dialogHistoryAltUrl;
    }

    public final String getTopUsersUrl() {
        return topUsersUrl;
    }

    public final String getBazaarCreditUrl() {
        return bazaarCreditUrl;
    }

    public final String getMuteUserUrl() {
        return muteUserUrl;
    }

    public final String getUnfollowUrl() {
        return unfollowUrl;
    }

    public final String getCafebazaarPackagesUrl() {
        return cafebazaarPackagesUrl;
    }

    public final String getMyketCreditUrl() {
        return myketCreditUrl;
    }

    /**
     * Equal to highlightDetailUrl, both set from the same literal in the constructor.
     */
    public final String getHighlightDetailAltUrl() {
        return highlightDetailAltUrl;
    }

    public final String getBellUserUrl() {
        return bellUserUrl;
    }

    public final String getMyketPackagesUrl() {
        return myketPackagesUrl;
    }

    public final String getUsernameExistsUrl() {
        return usernameExistsUrl;
    }

    public final String getBlocksUrl() {
        return blocksUrl;
    }

    public final String getNotifUrl() {
        return notifUrl;
    }

    public final String getHighlightItemsUrl() {
        return highlightItemsUrl;
    }

    public final String getCategoryAllUrl() {
        return categoryAllUrl;
    }

    public final String getNotifTypeUrl() {
        return notifTypeUrl;
    }

    public final String getUserPostsUrl() {
        return userPostsUrl;
    }

    public final String getCategoryPostsUrl() {
        return categoryPostsUrl;
    }

    public final String getOfficialAccountsUrl() {
        return officialAccountsUrl;
    }

    public final String getUserStoryUrl() {
        return userStoryUrl;
    }

    public final String getEmailChangeUrl() {
        return emailChangeUrl;
    }

    public final String getBillsUrl() {
        return billsUrl;
    }

    /**
     * suggestUrl puts its %d in the path before the token, for example String.format(suggestUrl,
     * 5) gives ".../auth/suggest/5/?token=" followed by the token.
     */
    public final String getSuggestUrl() {
        return suggestUrl;
    }

    public final String getChangePhoneUrl() {
        return changePhoneUrl;
    }

    public final String getPostItemUrl() {
        return postItemUrl;
    }

    public final String getCancelReshareUrl() {
        return cancelReshareUrl;
    }

    public final String getUsernameChangeUrl() {
        return usernameChangeUrl;
    }

    public final String getPostItemV9Url() {
        return postItemV9Url;
    }

    /**
     * The same template as collectionItemUrl, taking one %d item id.
     */
    public final String getCollectionItemUrl2() {
        return collectionItemUrl2;
    }

    public final String getCommentPostUrl() {
        return commentPostUrl;
    }

    public final String getClientLogUrl() {
        return clientLogUrl;
    }

    public final String getDirectUploadUrl() {
        return directUploadUrl;
    }

    public final String getCommentRequiredUrl() {
        return commentRequiredUrl;
    }

    public final String getBlockUserUrl() {
        return blockUserUrl;
    }

    public final String getVerifyChangePhoneUrl() {
        return verifyChangePhoneUrl;
    }

    public final String getShopListUrl() {
        return shopListUrl;
    }

    /**
     * Unlike the fields, this method reads the token from UserSettings and calls hashQuery() on
     * every call. Its result therefore follows a token change without rebuilding the instance. If
     * it is filled with String.format, the %d slot needs an integral id, and a String argument
     * throws IllegalFormatConversionException.
     */
    public final String getUserByIdUrl() {
        return "https://gateway.app.example/v7/auth/user/%d/?token=" + UserSettings.INSTANCE.getToken() + AppUtils.INSTANCE.hashQuery();
    }

    public final String getIncCreditUrl() {
        return incCreditUrl;
    }

    public final String getHighlightUrl() {
        return highlightUrl;
    }

    /** The user by id, then by name: the caller fills the template and appends its token. */
    public final String getUserAuthUrl() {
        // Nothing follows "?token=", and unlike getUserByIdUrl no hashQuery() output is appended.
        return "https://gateway.app.example/v7/auth/user/%d/?token=";
    }

    /**
     * The same path as getUserByNameUrl, but without the token or hashQuery() suffix. The caller
     * appends whatever it needs after "?token=".
     */
    public final String getAuthUserNameUrl() {
        return "https://gateway.app.example/v7/auth/user/name/%s/?token=";
    }

    /**
     * Like getUserByIdUrl, this reads the token and hashQuery() at call time rather than from
     * authToken.
     */
    public final String getUserByNameUrl() {
        return "https://gateway.app.example/v7/auth/user/name/%s/?token=" + UserSettings.INSTANCE.getToken() + AppUtils.INSTANCE.hashQuery();
    }

    public final String getZarinpalPackagesUrl() {
        return zarinpalPackagesUrl;
    }

    public final String getDialogHistoryUrl() {
        return dialogHistoryUrl;
    }

    public final String getUnblockUserUrl() {
        return unblockUserUrl;
    }

    public final String getDialogListUrl() {
        return dialogListUrl;
    }

    public final String getCollectionRelatedUrl() {
        return collectionRelatedUrl;
    }

    /**
     * The token is a %s placeholder here, so the caller decides which token fills it. For example,
     * String.format(authUrl, "t1") ends in "?token=t1".
     */
    public final String getAuthUrl() {
        return authUrl;
    }

    public final String getPromotionPostUrl() {
        return promotionPostUrl;
    }

    public final String getCollectionItemUrl() {
        return collectionItemUrl;
    }

    public final String getPromotionPriceUrl() {
        return promotionPriceUrl;
    }

    public final String getCollectionUserUrl() {
        return collectionUserUrl;
    }

    public final String getPromotionStoryUrl() {
        return promotionStoryUrl;
    }

    public final String getCollectionItemsUrl() {
        return collectionItemsUrl;
    }

    public final String getPromotionUserUrl() {
        return promotionUserUrl;
    }

    public final String getCreateBillUrl() {
        return createBillUrl;
    }

    /**
     * Includes hashQuery() output captured when the object was built, not at the time of this
     * call.
     */
    public final String getPromotedPostsUrl() {
        return promotedPostsUrl;
    }

    /**
     * Runs after every field initializer, so authToken already holds the token here.
     * AppUtils.INSTANCE is kept in a local, but hashQuery() is still called once for each line
     * that uses it, and each field stores the value returned at that moment.
     */
    public ApiEndpoints() {
        AppUtils appUtils = AppUtils.INSTANCE;
        // Takes the post id as %d, while postItemV9Url on the next line uses %s. Callers must pass
        // an integral value for this one, while the v9 template accepts any argument.
        postItemUrl = "https://gateway.app.example/v7/post/item/%d/?token=" + authToken + appUtils.hashQuery();
        postItemV9Url = "https://gateway.app.example/api/v9/post/item/%s/?token=" + authToken + appUtils.hashQuery();
        relatedVideoUrl = "https://gateway.app.example/api/v1/post/related-video/%d/?token=" + authToken + appUtils.hashQuery();
        sendPostUrl = "https://gateway.app.example/api/v1/post/send/?token=" + authToken;
        tempUploadUrl = "https://gateway.app.example/api/v1/upload/temp/?token=" + authToken;
        postUrl = "https://gateway.app.example/api/v1/post/%d/?token=" + authToken;
        deletePostUrl = "https://gateway.app.example/api/v6/post/delete/%d/?token=" + authToken;
        reportPostUrl = "https://gateway.app.example/api/v6/post/report/%d/?token=" + authToken + appUtils.hashQuery();
        // Carries no token. reportProfileUrl, blockUserUrl, unblockUserUrl, categoryAllUrl and
        // several later templates also end without one.
        reportReasonsUrl = "https://gateway.app.example/api/v1/report_reason/list/";
        likersUrl = "https://gateway.app.example/v7/like/likers/post/%d/?token=" + authToken + appUtils.hashQuery();
        commentLikeUrl = "https://gateway.app.example/api/v1/comment_like/%d/?token=" + authToken;
        notifUrl = "https://gateway.app.example/v7/notif/?token=" + authToken + appUtils.hashQuery();
        // The placeholder follows the token. String.format(notifTypeUrl, 3) yields "...?token="
        // plus the token plus "&type=3", then the hashQuery() output.
        notifTypeUrl = "https://gateway.app.example/v7/notif/?token=" + authToken + "&type=%d" + appUtils.hashQuery();
        commentPostUrl = "https://gateway.app.example/api/v9/comment/post/%s/?token=" + authToken;
        // Two placeholders in order: the post id (%s), then the required value (%d).
        commentRequiredUrl = "https://gateway.app.example/api/v9/comment/post/%s/?token=" + authToken + "&required=%d";
        // String.format(commentBeforeUrl, "p1", 500, "c9") gives ".../comment/post/p1/?token="
        // plus the token, then "&before=500&limit=10&reply_to=c9". The argument order must match
        // the placeholder order.
        commentBeforeUrl = "https://gateway.app.example/api/v9/comment/post/%s/?token=" + authToken + "&before=%d&limit=10&reply_to=%s";
        commentAddUrl = "https://gateway.app.example/api/v9/comment/add/post/%s/?token=" + authToken;
        deleteCommentUrl = "https://gateway.app.example/v7/comment/delete/%d/?token=" + authToken + appUtils.hashQuery();
        commentUrl = "https://gateway.app.example/api/v1/comment/?token=" + authToken;
        reportCommentUrl = "https://gateway.app.example/api/v6/comment/report/%d/?token=" + authToken + appUtils.hashQuery();
        // The username goes into the query after the token, and hashQuery() output comes last. The
        // email and username change templates below follow the same layout.
        usernameExistsUrl = "https://gateway.app.example/api/v1/auth/username/exists/?token=" + authToken + "&username=%s" + appUtils.hashQuery();
        usernameChangeUrl = "https://gateway.app.example/api/v1/auth/username/change/?token=" + authToken + "&username=%s" + appUtils.hashQuery();
        emailChangeUrl = "https://gateway.app.example/api/v1/auth/email/change/?token=" + authToken + "&email=%s" + appUtils.hashQuery();
        changePhoneUrl = "https://gateway.app.example/api/v8/auth/changePhone/?token=" + authToken;
        verifyChangePhoneUrl = "https://gateway.app.example/api/v8/auth/verifyChangePhone/?token=" + authToken;
        followRequestUrl = "https://gateway.app.example/api/v6/auth/follow/request/?token=" + authToken;
        acceptFollowUrl = "https://gateway.app.example/api/v6/auth/accept/follow/?token=" + authToken;
        reportProfileUrl = "https://gateway.app.example/api/v1/report/profile/%s/";
        blocksUrl = "https://gateway.app.example/api/v1/auth/blocks/?token=" + authToken;
        exploreUrl = "https://gateway.app.example/api/v1/explore/?token=" + authToken;
        exploreShopUrl = "https://gateway.app.example/api/v1/explore/shop/?token=" + authToken;
        latestAllUrl = "https://gateway.app.example/v7/post/latest_all/?token=" + authToken;
        topsNewUrl = "https://gateway.app.example/v7/post/tops/new/?token=" + authToken;
        topsDailyUrl = "https://gateway.app.example/v7/post/tops/daily/?token=" + authToken;
        topsWeekUrl = "https://gateway.app.example/v7/post/tops/week/?token=" + authToken;
        topsMonthUrl = "https://gateway.app.example/v7/post/tops/month/?token=" + authToken;
        topsAllUrl = "https://gateway.app.example/v7/post/tops/all/?token=" + authToken;
        topUsersUrl = "https://gateway.app.example/api/v6/auth/users/top/?token=" + authToken + appUtils.hashQuery();
        leaderboardUrl = "https://gateway.app.example/api/v1/leaderboard/monthly/?token=" + authToken + appUtils.hashQuery();
        fofUrl = "https://gateway.app.example/api/v1/auth/fof/?token=" + authToken;
        shopListUrl = "https://gateway.app.example/api/v1/shop/list/?token=" + authToken;
        officialAccountsUrl = "https://gateway.app.example/api/v1/accounts/official/?token=" + authToken;
        discoverUrl = "https://gateway.app.example/api/v1/auth/discover/?token=" + authToken;
        suggestUrl = "https://gateway.app.example/api/v1/auth/suggest/%d/?token=" + authToken;
        // Ends at "?token=" with no authToken, so the caller must append a token. acceptFollowUrl,
        // by contrast, has the token embedded.
        acceptFollowNoTokenUrl = "https://gateway.app.example/api/v6/auth/accept/follow/?token=";
        // The %d user_id sits between the token and the hashQuery() output. removeFollowRequestUrl
        // and followUrl use the same layout.
        unfollowUrl = "https://gateway.app.example/api/v6/auth/unfollow/?token=" + authToken + "&user_id=%d" + appUtils.hashQuery();
        removeFollowRequestUrl = "https://gateway.app.example/api/v6/auth/remove/follow/request/?token=" + authToken + "&user_id=%d" + appUtils.hashQuery();
        followUrl = "https://gateway.app.example/api/v6/auth/follow/?token=" + authToken + "&user_id=%d" + appUtils.hashQuery();
        blockUserUrl = "https://gateway.app.example/api/v6/auth/block/user/%d/";
        unblockUserUrl = "https://gateway.app.example/api/v6/auth/unblock/user/%d/";
        followersUrl = "https://gateway.app.example/api/v6/auth/followers/%d/?token=" + authToken + appUtils.hashQuery();
        followingUrl = "https://gateway.app.example/api/v6/auth/following/%d/?token=" + authToken + appUtils.hashQuery();
        billsUrl = "https://gateway.app.example/api/v1/auth/bills/?token=" + authToken;
        trendsHashtagUrl = "https://gateway.app.example/v7/trends/hashtag/";
        hashtagAutocompleteUrl = "https://gateway.app.example/api/v1/hashtag/autocomplete/?q=%s";
        // multiple=true is fixed in the template, and no placeholder varies here.
        storyFeedUrl = "https://gateway.app.example/api/v1/story/feed/?token=" + authToken + "&multiple=true";
        myStoryUrl = "https://gateway.app.example/api/v1/story/me/?token=" + authToken;
        userStoryUrl = "https://gateway.app.example/api/v1/story/user/%d/?token=" + authToken;
        highlightItemsUrl = "https://gateway.app.example/api/v1/highlight/%d/items/?token=" + authToken;
        storySeenUrl = "https://gateway.app.example/api/v1/story/seen/%d/?token=" + authToken;
        storyItemUrl = "https://gateway.app.example/api/v1/story/item/%d/?token=" + authToken;
        storyViewsUrl = "https://gateway.app.example/api/v1/story/views/%d/?token=" + authToken;
        storyReportUrl = "https://gateway.app.example/api/v1/story/report/%d/?token=" + authToken;
        storyHistoryUrl = "https://gateway.app.example/api/v1/story/history/?token=" + authToken;
        highlightUrl = "https://gateway.app.example/api/v1/highlight/?token=" + authToken;
        userHighlightUrl = "https://gateway.app.example/api/v1/highlight/user/%d/?token=" + authToken;
        highlightItemAddUrl = "https://gateway.app.example/api/v1/highlight/item/?token=" + authToken;
        highlightDetailUrl = "https://gateway.app.example/api/v1/highlight/%d/?token=" + authToken;
        // Two %d values in order, the highlight id then the item id.
        // String.format(highlightItemDetailUrl, 7, 3) gives ".../highlight/7/item/3/?token="
        // followed by the token.
        highlightItemDetailUrl = "https://gateway.app.example/api/v1/highlight/%d/item/%d/?token=" + authToken;
        highlightDetailAltUrl = "https://gateway.app.example/api/v1/highlight/%d/?token=" + authToken;
        categoryAllUrl = "https://gateway.app.example/api/v6/category/all/";
        categoryPostsUrl = "https://gateway.app.example/v7/post/category/%d/?token=" + authToken;
        hashtagPostsUrl = "https://gateway.app.example/v7/post/hashtag/%s/?token=" + authToken;
        // order=cnt_like is fixed, so only the %d campaign id varies.
        campaignPostsUrl = "https://gateway.app.example/api/v6/campaign/posts/%d/?token=" + authToken + "&order=cnt_like";
        // The query placeholder comes before the token (q=%s&token=...), unlike templates that put
        // their placeholder after it.
        postSearchUrl = "https://gateway.app.example/api/v6/post/search/?q=%s&token=" + authToken + appUtils.hashQuery();
        shopSearchUrl = "https://gateway.app.example/api/v6/post/search/?q=%s&is_shop=true&token=" + authToken + appUtils.hashQuery();
        userSearchUrl = "https://gateway.app.example/api/v6/auth/auth/user/search/?q=%s&token=" + authToken + appUtils.hashQuery();
        // Built from the same literal and suffix as userSearchUrl.
        userSearchAltUrl = "https://gateway.app.example/api/v6/auth/auth/user/search/?q=%s&token=" + authToken + appUtils.hashQuery();
        hashtagPostsAltUrl = "https://gateway.app.example/v7/post/hashtag/%s/?token=" + authToken + appUtils.hashQuery();
        campaignSearchUrl = "https://gateway.app.example/api/v6/campaign/search/";
        // Like acceptFollowNoTokenUrl, this ends at "?token=" and leaves the token to the caller.
        campaignListUrl = "https://gateway.app.example/api/v6/campaign/list/?token=";
        startupDataUrl = "https://gateway.app.example/api/v8/app/startup/data/?token=" + authToken + appUtils.hashQuery();
        createSubscriptionUrl = "https://gateway.app.example/api/v6/auth/create/subscription/?token=" + authToken;
        // The token is a %s placeholder that the caller fills, followed by hashQuery() output, so
        // logging out can name a token other than authToken.
        logoutUrl = "https://gateway.app.example/api/v6/auth/logout/?token=%s" + appUtils.hashQuery();
        promotedPostsUrl = "https://gateway.app.example/api/v6/post/promoted/?token=" + authToken + appUtils.hashQuery();
        createBillUrl = "https://gateway.app.example/api/v6/auth/create/bill/?token=" + authToken;
        incCreditUrl = "https://gateway.app.example/api/v8/payment/incCredit/?token=" + authToken;
        bazaarCreditUrl = "https://gateway.app.example/api/v1/user/inc/credit/bazaar/?token=" + authToken;
        myketCreditUrl = "https://gateway.app.example/api/v6/auth/myket/user/inc/credit/?token=" + authToken;
        cafebazaarPackagesUrl = "https://gateway.app.example/api/v1/payment/packages/cafebazaar/?token=" + authToken;
        myketPackagesUrl = "https://gateway.app.example/api/v1/payment/packages/myket/?token=" + authToken;
        zarinpalPackagesUrl = "https://gateway.app.example/api/v1/payment/packages/zarinpal/?token=" + authToken;
        promotionPriceUrl = "https://gateway.app.example/api/v1/promotion/price/?token=" + authToken;
        promotionPostUrl = "https://gateway.app.example/api/v6/post/promotion/%d/?token=" + authToken;
        promotionUserUrl = "https://gateway.app.example/api/v1/promotion/user/?token=" + authToken;
        promotionStoryUrl = "https://gateway.app.example/api/v1/promotion/story/?token=" + authToken;
        promotionViewUrl = "https://gateway.app.example/api/v1/promotion/post/view/%d/?token=" + authToken;
        homePostSeenUrl = "https://gateway.app.example/api/v1/home/post/%d/seen/?token=" + authToken;
        contactFindUrl = "https://gateway.app.example/api/v1/auth/contact/find/?token=" + authToken;
        followAllUrl = "https://gateway.app.example/api/v6/auth/follow/all/?token=" + authToken;
        muteUserUrl = "https://gateway.app.example/api/v6/auth/mute/user/%d/?token=" + authToken;
        bellUserUrl = "https://gateway.app.example/api/v6/auth/bell/user/%d/?token=" + authToken;
        collectionUrl = "https://gateway.app.example/api/v1/collection/?token=" + authToken;
        collectionUserUrl = "https://gateway.app.example/api/v1/collection/user/%s/?token=" + authToken;
        collectionItemUrl = "https://gateway.app.example/api/v1/collection/item/%d/?token=" + authToken;
        // Two %s placeholders, both in the path, filled in the order given to the format call.
        collectionItemsUrl = "https://gateway.app.example/api/v1/collection/items/%s/%s/?token=" + authToken;
        // Equal to collectionUrl. The next two lines also repeat collectionItemUrl.
        collectionUrl2 = "https://gateway.app.example/api/v1/collection/?token=" + authToken;
        collectionItemUrl2 = "https://gateway.app.example/api/v1/collection/item/%d/?token=" + authToken;
        collectionItemUrl3 = "https://gateway.app.example/api/v1/collection/item/%d/?token=" + authToken;
        collectionAddUrl = "https://gateway.app.example/api/v1/collection/add/post/?token=" + authToken;
        collectionRemoveUrl = "https://gateway.app.example/api/v1/collection/remove/post/?token=" + authToken;
        // No token, and it takes a %d post id.
        collectionRelatedUrl = "https://gateway.app.example/api/v1/collection/related/post/%d/";
        // The WebSocket endpoint. It reads the same authToken as the HTTP templates, so clearing
        // the instance is what gives it a new token.
        wsUrl = "wss://gateway.app.example/api/v1/ws/?token=" + authToken;
        dialogListUrl = "https://gateway.app.example/api/v1/direct/dialog/list/?token=" + authToken;
        shareListUrl = "https://gateway.app.example/api/v1/direct/share/list/?token=" + authToken;
        dialogHistoryUrl = "https://gateway.app.example/api/v1/direct/history/%s/?token=" + authToken;
        dialogHistoryAltUrl = "https://gateway.app.example/api/v1/direct/history/%s/?token=" + authToken;
        messageSendUrl = "https://gateway.app.example/api/v1/direct/message/send/";
        // The %s dialog id sits in the path, and the template carries no token.
        markReadUrl = "https://gateway.app.example/api/v1/direct/dialog/%s/mark_as_read/";
        sessionsUrl = "https://gateway.app.example/api/auth/v10/sessions/";
        otherSessionsUrl = "https://gateway.app.example/api/auth/v10/sessions/other";
        sessionUrl = "https://gateway.app.example/api/auth/v10/sessions/%d";
        authUrl = "https://gateway.app.example/api/v1/auth/?token=%s";
        // Two placeholders after the token, in order: user_id (%d), then username (%s).
        relatedFansUrl = "https://gateway.app.example/api/v8/auth/related-fans/?token=" + authToken + "&user_id=%d&username=%s";
        reshareUrl = "https://gateway.app.example/api/v9/reshare/post/%s/?token=" + authToken;
        cancelReshareUrl = "https://gateway.app.example/api/v9/reshare/post/%s/cancel/?token=" + authToken;
        // reshareUrl with the hashQuery() output appended. The two fields are otherwise identical.
        reshareAltUrl = "https://gateway.app.example/api/v9/reshare/post/%s/?token=" + authToken + appUtils.hashQuery();
        userReshareUrl = "https://gateway.app.example/api/v9/reshare/user/%s/?token=" + authToken;
        miniReshareList = "https://gateway.app.example/api/v9/reshare/post/%s/users/?token=" + authToken;
        statsUrl = "https://stats.app.example/%s/?token=%s&theme=%s";
    }

    /**
     * A stateless accessor whose methods read and write ApiEndpoints' static instance field.
     */
    public static final class SingletonHolder {
        /**
         * The marker argument is ignored, and the call delegates to the no-argument constructor.
         */
        public SingletonHolder(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Sets the shared object to null, so the next getInstance call rebuilds it. The rebuild
         * reads the token again and calls hashQuery() again, while references held elsewhere keep
         * their old strings.
         */
        public final void clearInstance() {
            ApiEndpoints.setInstance(null);
        }

        /**
         * Delegates to the static method, so it shares the same lazy build and the same instance.
         */
        public final ApiEndpoints getInstance() {
            return ApiEndpoints.getInstance();
        }

        public SingletonHolder() {
        }
    }
}
