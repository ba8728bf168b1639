/*
 * Loads pages through the user repository: with no page key it fetches the base url, otherwise it
 * fetches the key with the app's hash query appended.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

public final class PostUrlSource extends PagedListLoader {
    public final UserRepository2 userRepository;
    public final String url;

    public PostUrlSource(UserRepository2 userRepository, String url) {
        super();
        Intrinsics.checkNotNullParameter(userRepository, "postRepository");
        Intrinsics.checkNotNullParameter(url, "url");
        this.userRepository = userRepository;
        this.url = url;
    }

    @Override
    public Object requestPage(String pageKey, Continuation continuation) {
        String pageUrl;
        // An empty key is treated like null, so it falls back to url.
        if (pageKey == null || pageKey.length() == 0) {
            pageUrl = null;
        } else {
            pageUrl = pageKey + AppUtils.INSTANCE.hashQuery();
        }
        return this.userRepository.fetchUsersPage(pageUrl == null ? this.url : pageUrl, continuation);
    }
}
