/*
 * Serves two paged post streams of page size 15, both cached in the view model's scope. The
 * default stream loads from the explore URL, and the search stream loads from the search URL
 * filled with the current query. currentFlow starts as the default stream, and callers switch it
 * with setCurrentFlow. The search factory reads query only when it creates a new paging source, so
 * setQuery takes effect on the next source the pager builds, not on data already loaded.
 */
package unnamed;

import androidx.lifecycle.ViewModelKt;
import androidx.paging.CachedPagingDataKt;
import androidx.paging.Pager;
import androidx.paging.PagingConfig;
import androidx.paging.PagingData;
import androidx.paging.PagingSource;
import com.dralarix.database.model.post.Stream;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.flow.Flow;
import kotlin.jvm.internal.Lambda;

import java.util.Arrays;

public final class PostSearchViewModel extends PostListViewModel {
    public final CollectionRepository2 collectionRepository;
    public final CategoryRepository2 postRepository;
    public final UserRepository2 userRepository;

    public Flow<PagingData<Stream>> currentFlow;
    public int currentPage;
    public final Flow<PagingData<Stream>> postsFlow;
    public String query;
    public final Flow<PagingData<Stream>> searchFlow;

    /**
     * Creates the paging source for the default stream, using only the explore URL.
     */
    public final class PostsPagingSourceFactory extends Lambda implements Function0 {
        public PostsPagingSourceFactory() {
            super(0);
        }

        @Override
        public final PagingSource invoke() {
            return new RelatedStreamPagingSource(PostSearchViewModel.this.postRepository, ApiEndpoints.Companion.getInstance().getExploreShopUrl());
        }
    }

    /**
     * Creates the paging source for the search stream from whatever query holds at that moment.
     */
    public final class StoryPagingSourceFactory extends Lambda implements Function0 {
        public StoryPagingSourceFactory() {
            super(0);
        }

        @Override
        public final PagingSource invoke() {
            // The query is URL-encoded by Uri.encode and then substituted into the format string;
            // for example, "red shoes" becomes "red%20shoes".
            return new RelatedStreamPagingSource(PostSearchViewModel.this.postRepository, String.format(ApiEndpoints.Companion.getInstance().getShopSearchUrl(), Arrays.copyOf(new Object[]{android.net.Uri.encode(PostSearchViewModel.this.getQuery())}, 1)));
        }
    }

    public PostSearchViewModel(UserRepository2 userRepository, CategoryRepository2 postRepository, CollectionRepository2 collectionRepository) {
        super(userRepository, postRepository, collectionRepository);
        this.userRepository = userRepository;
        this.postRepository = postRepository;
        this.collectionRepository = collectionRepository;

        Pager<String, Stream> holder = new Pager<>(new PagingConfig(15),
                null, new PostsPagingSourceFactory());
        // cachedIn shares the loaded pages across collectors for as long as the view model scope
        // lives.
        postsFlow = CachedPagingDataKt.cachedIn(holder.getFlow(), ViewModelKt.getViewModelScope(this));

        // An empty query means the search stream, if collected before setQuery, requests the
        // search URL with an empty term.
        query = "";
        Pager<String, Stream> dataHolder = new Pager<>(new PagingConfig(15), null, new StoryPagingSourceFactory());
        searchFlow = CachedPagingDataKt.cachedIn(dataHolder.getFlow(), ViewModelKt.getViewModelScope(this));

        // The default stream is shown until a caller switches to searchFlow.
        currentFlow = postsFlow;
    }

    public Flow<PagingData<Stream>> getCurrentFlow() {
        return this.currentFlow;
    }

    public Flow<PagingData<Stream>> getPostsFlow() {
        return this.postsFlow;
    }

    public int getCurrentPage() {
        return this.currentPage;
    }

    public Flow<PagingData<Stream>> getSearchFlow() {
        return this.searchFlow;
    }

    public String getQuery() {
        return this.query;
    }

    public void setCurrentFlow(Flow<PagingData<Stream>> collector) {
        this.currentFlow = collector;
    }

    public void setCurrentPage(int page) {
        this.currentPage = page;
    }

    public void setQuery(String query) {
        this.query = query;
    }
}
