package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.util.Arrays;

public final class PostSearchViewModel extends PostListViewModel {
    public final CollectionRepository2 collectionRepository;
    public final CategoryRepository2 postRepository;
    public final UserRepository2 userRepository;

    public Collector currentFlow;
    public int currentPage;
    public final Collector postsFlow;
    public String query;
    public final Collector searchFlow;

    public final class PostsPagingSourceFactory extends Lambda implements Function0 {
        public PostsPagingSourceFactory() {
            super(0);
        }

        @Override
        public final PagingSource invoke() {
            // This source ignores the query and always loads the explore-shop endpoint.
            return new RelatedStreamPagingSource(PostSearchViewModel.this.postRepository, ApiEndpoints.Companion.getInstance().getExploreShopUrl(), null, null, null, null, null, null, 252, null);
        }
    }

    public final class StoryPagingSourceFactory extends Lambda implements Function0 {
        public StoryPagingSourceFactory() {
            super(0);
        }

        @Override
        public final PagingSource invoke() {
            // The query is read each time the factory runs, so setQuery affects only sources
            // created after it is called.
            return new RelatedStreamPagingSource(PostSearchViewModel.this.postRepository, String.format(ApiEndpoints.Companion.getInstance().getShopSearchUrl(), Arrays.copyOf(new Object[]{PostSearchViewModel.this.getQuery()}, 1)), null, null, null, null, null, null, 252, null);
        }
    }

    public PostSearchViewModel(UserRepository2 userRepository, CategoryRepository2 postRepository, CollectionRepository2 collectionRepository) {
        super(userRepository, postRepository, collectionRepository);
        this.userRepository = userRepository;
        this.postRepository = postRepository;
        this.collectionRepository = collectionRepository;

        // Both paging flows use the same page config and are tied to the view model's scope.
        PagingDataHolder holder = new PagingDataHolder(new PageConfig(15, 0, false, 0, 0, 0, 62, null),
                null, new PostsPagingSourceFactory(), 2, null);
        postsFlow = FlowContextKt.flowWithScope(holder.getFlow(), ViewModelKt.getViewModelScope(this));

        // Initialized here so getQuery never returns null when a search source is created.
        query = "";
        PagingDataHolder dataHolder = new PagingDataHolder(new PageConfig(15, 0, false, 0, 0, 0, 62, null), null, new StoryPagingSourceFactory(), 2, null);
        searchFlow = FlowContextKt.flowWithScope(dataHolder.getFlow(), ViewModelKt.getViewModelScope(this));

        // Starts on the posts flow. Callers switch to searchFlow through setCurrentFlow.
        currentFlow = postsFlow;
    }

    public Collector getCurrentFlow() {
        return this.currentFlow;
    }

    public Collector getPostsFlow() {
        return this.postsFlow;
    }

    public int getCurrentPage() {
        return this.currentPage;
    }

    public Collector getSearchFlow() {
        return this.searchFlow;
    }

    public String getQuery() {
        return this.query;
    }

    public void setCurrentFlow(Collector collector) {
        this.currentFlow = collector;
    }

    public void setCurrentPage(int page) {
        this.currentPage = page;
    }

    public void setQuery(String str) {
        this.query = str;
    }
}
