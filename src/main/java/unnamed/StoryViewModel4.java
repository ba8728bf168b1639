package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class StoryViewModel4 extends BaseViewModel {

    public final StoryRepository storyRepository;
    public Long lastId;
    public final PagingFlow pagingFlow;

    /**
     * Page size is 15. cachedIn keeps one shared flow in the view model's scope.
     */
    public StoryViewModel4(StoryRepository storyRepository) {
        Intrinsics.checkNotNullParameter(storyRepository, "storyRepository");
        this.storyRepository = storyRepository;

        // The paging source is created lazily and needs the last id to be set by then
        this.pagingFlow = PagingCache.cachedIn(
                new PageLoader(new PagingConfig(15, 0, false, 0, 0, 0, 62, null), null, () -> {
                    // lastId is read each time a new paging source is built, so a change affects
                    // only later sources.
                    Long id = getLastId();
                    Intrinsics.checkNotNull(id);
                    return new StoryPagingSource(this.storyRepository, id.longValue());
                }, 2, null).getFlow(),
                CoroutineExtensions.onViewModelScope(this));
    }

    public final Long getLastId() {
        return this.lastId;
    }

    public final void setLastId(Long l) {
        this.lastId = l;
    }

    public final PagingFlow getPagingFlow() {
        return this.pagingFlow;
    }
}
