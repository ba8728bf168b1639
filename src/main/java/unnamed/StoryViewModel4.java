/*
 * View model that exposes a paged stream of stories from StoryRepository, loaded 15 items per page
 * and cached in the view model's scope. The caller must set lastId before the stream is collected,
 * because each new paging source reads it when it is created.
 */
package unnamed;

import androidx.lifecycle.ViewModelKt;
import androidx.paging.CachedPagingDataKt;
import androidx.paging.Pager;
import androidx.paging.PagingConfig;
import androidx.paging.PagingData;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.flow.Flow;

public final class StoryViewModel4 extends BaseViewModel {

    public final StoryRepository storyRepository;
    /**
     * Read each time the pager builds a source, so a change affects the next refresh and not pages
     * already loaded.
     */
    public Long lastId;
    public final Flow<PagingData<Object>> pagingFlow;

    public StoryViewModel4(StoryRepository storyRepository) {
        Intrinsics.checkNotNullParameter(storyRepository, "storyRepository");
        this.storyRepository = storyRepository;

        // The paging source is created lazily and needs the last id to be set by then
        this.pagingFlow = CachedPagingDataKt.cachedIn(
                new Pager<>(new PagingConfig(15), null, () -> {
                    Long id = getLastId();
                    // A null lastId at this point throws a NullPointerException inside the pager.
                    Intrinsics.checkNotNull(id);
                    return new StoryPagingSource(this.storyRepository, id.longValue());
                }).getFlow(),
                ViewModelKt.getViewModelScope(this));
    }

    public final Long getLastId() {
        return this.lastId;
    }

    public final void setLastId(Long lastId) {
        this.lastId = lastId;
    }

    public final Flow<PagingData<Object>> getPagingFlow() {
        return this.pagingFlow;
    }
}
