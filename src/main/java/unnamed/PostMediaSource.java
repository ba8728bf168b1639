/*
 * Loads pages of comments for one post through the repository as a suspending call. A request
 * without a URL builds one from an endpoint template filled with the post uid: the comment-post
 * template when sinceId is -1, otherwise the comment-required template with the uid and sinceId. A
 * non-empty url is used as given, with the hash query appended.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

public final class PostMediaSource extends PagedListLoader {
    public final CommentRepository repository;
    public final String postUid;
    public final Long sinceId;

    public PostMediaSource(
            CommentRepository repository,
            String postUid,
            Long sinceId
    ) {
        super();
        Intrinsics.checkNotNullParameter(repository, "repository");
        Intrinsics.checkNotNullParameter(postUid, "postUid");
        this.repository = repository;
        this.postUid = postUid;
        this.sinceId = sinceId;
    }

    @Override
    public Object requestPage(String url, Continuation continuation) {
        Long since = sinceId;
        String finalUrl = null;
        // A null or empty url both count as having no URL, so the template path is taken.
        if (!(url == null || url.length() == 0)) {
            finalUrl = url + AppUtils.INSTANCE.hashQuery();
        }

        // A null sinceId takes the second branch, so that template receives null as its second
        // argument.
        return since != null && since == -1L
                ? repository.fetchComments(finalUrl == null ? AppLogger.INSTANCE.formatString(ApiEndpoints.Companion.getInstance().getCommentPostUrl(), new Object[]{postUid}) : finalUrl, continuation)
                : repository.fetchComments(finalUrl == null ? AppLogger.INSTANCE.formatString(ApiEndpoints.Companion.getInstance().getCommentRequiredUrl(), new Object[]{postUid, sinceId}) : finalUrl, continuation);
    }
}
