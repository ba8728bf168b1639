package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

/**
 * Pages posts from a fixed URL. Later pages use the page URL the loader passes in.
 */
public final class PostUrlSource extends PagedListLoader {
    public final UserRepository2 postRepository;
    public final String url;

    public PostUrlSource(UserRepository2 postRepository, String str) {
        super();
        Intrinsics.checkNotNullParameter(postRepository, "postRepository");
        Intrinsics.checkNotNullParameter(str, "url");
        this.postRepository = postRepository;
        this.url = str;
    }

    @Override
    public Object requestPage(String str, Continuation continuation) {
        String pageUrl;
        // A null or empty key means the first page, so the base url is fetched. Otherwise the hash
        // query is appended to the key.
        if (str == null || str.length() == 0) {
            pageUrl = null;
        } else {
            pageUrl = str + AppUtils.INSTANCE.hashQuery();
        }
        return this.postRepository.fetchPosts(pageUrl == null ? this.url : pageUrl, continuation);
    }
}
