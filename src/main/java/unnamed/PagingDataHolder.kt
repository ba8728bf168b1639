package unnamed

import androidx.paging.PagingConfig
import androidx.paging.RemoteMediator
import kotlinx.coroutines.flow.Flow

/**
 * Holds the paging [flow] built from a [PagingConfig], an optional initial key,
 * an optional [RemoteMediator] and a paging source factory.
 */
class PagingDataHolder(
    config: PagingConfig,
    initialKey: Any?,
    remoteMediator: RemoteMediator<Any, Any>?,
    pagingSourceFactory: () -> Any?,
) {
    /**
     * For paging without a RemoteMediator.
     */
    constructor(
        config: PagingConfig,
        initialKey: Any? = null,
        pagingSourceFactory: () -> Any?,
    ) : this(
        config = config,
        initialKey = initialKey,
        remoteMediator = null,
        pagingSourceFactory = pagingSourceFactory,
    )

    /**
     * Built once per holder and shared by every collector; the factory is not called here but
     * handed to PageFetcher.
     */
    val flow: Flow<Any?> = PageFetcher(
        initialKey = initialKey,
        config = config,
        remoteMediator = remoteMediator,
        pagingSourceFactory = { pagingSourceFactory() },
    ).build()
}
