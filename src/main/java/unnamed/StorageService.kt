/*
 * Wraps each story and highlight request to StoryApiService in safeApiCall from BaseApiCaller, so
 * callers get that wrapper's result instead of the raw service call. Most methods take a URL
 * template from the ApiEndpoints singleton, fill it with ids through formatString and pass it to
 * the service. The others pass a fixed endpoint, a request model or both. The repository keeps no
 * state besides the injected service, so calls need no order.
 */
package unnamed

import unnamed.AppLogger.formatString
import com.dralarix.android.data.model.promote.PromoteStoryModel
import com.dralarix.android.data.model.story.highlight.AddToHighlightModel
import com.dralarix.android.data.model.story.highlight.CreateHighlightModel

/** The older name of StoryRepository. */
typealias StorageService = StoryRepository

class StoryRepository(
    private val service: StoryApiService
) : BaseApiCaller() {

    suspend fun getStoryViewers(url: String) = safeApiCall {
        service.getStoryItems(url)
    }

    suspend fun getStoryLikes(url: String) = safeApiCall {
        service.getUserList(url)
    }

    /**
     * Fills highlightItemsUrl with the user id and loads it through getHighlightTray.
     */
    suspend fun getUserStories(id: Long) = safeApiCall {
        service.getHighlightTray(formatString(ApiEndpoints.getInstance().highlightItemsUrl, id))
    }

    suspend fun getUserHighlights(id: Long) = safeApiCall {
        service.getArchivedStoryTray(formatString(ApiEndpoints.getInstance().userStoryUrl, id))
    }

    /**
     * The return type is declared as Any?, unlike the inferred types of the other methods, so
     * callers must cast the result.
     */
    suspend fun promoteStory(promoteInt: Int, promoteLong: Long): Any? {
        val model = PromoteStoryModel(promoteInt, promoteLong)
        return safeApiCall {
            service.promoteStory(ApiEndpoints.getInstance().promotionStoryUrl, model)
        }
    }

    /**
     * The reason id goes to the service first, ahead of the URL built from storyId.
     */
    suspend fun reportStory(storyId: Long, reasonId: String) = safeApiCall {
        service.reportStory(reasonId, formatString(ApiEndpoints.getInstance().storyReportUrl, storyId))
    }

    suspend fun getStorySeenStatus(id: Long) = safeApiCall {
        service.getStorySeenStatus(formatString(ApiEndpoints.getInstance().storySeenUrl, id))
    }

    /**
     * Uses highlightDetailAltUrl, a different template from the highlightDetailUrl that
     * deleteHighlightGroup fills.
     */
    suspend fun updateHighlight(model: CreateHighlightModel, id: Long) = safeApiCall {
        service.updateHighlight(
            formatString(ApiEndpoints.getInstance().highlightDetailAltUrl, id),
            model
        )
    }

    suspend fun addToHighlight(model: AddToHighlightModel) = safeApiCall {
        service.addToHighlight(ApiEndpoints.getInstance().highlightItemAddUrl, model)
    }

    suspend fun createHighlightGroup(model: CreateHighlightModel) = safeApiCall {
        service.createHighlight(ApiEndpoints.getInstance().highlightUrl, model)
    }

    suspend fun deleteHighlightGroup(id: Long) = safeApiCall {
        service.deleteResource(formatString(ApiEndpoints.getInstance().highlightDetailUrl, id))
    }

    /**
     * The template gets two values in this order: the group id, then the item id.
     */
    suspend fun deleteHighlight(id: Long, itemId: Long) = safeApiCall {
        service.deleteHighlight(
            formatString(ApiEndpoints.getInstance().highlightItemDetailUrl, id, itemId)
        )
    }

    suspend fun deleteStory(id: Long) = safeApiCall {
        service.deleteStoryItem(formatString(ApiEndpoints.getInstance().storyItemUrl, id))
    }

    suspend fun getStoryArchive(id: Long) = safeApiCall {
        service.getHighlights(formatString(ApiEndpoints.getInstance().userHighlightUrl, id))
    }

    /**
     * getMyStories and getMyHighlights both use myStoryUrl, so their results can differ only
     * through the service method each one calls.
     */
    suspend fun getMyStories() = safeApiCall {
        service.getArchivedHighlights(ApiEndpoints.getInstance().myStoryUrl)
    }

    suspend fun getMyHighlights() = safeApiCall {
        service.getFollowingStoryTray(ApiEndpoints.getInstance().myStoryUrl)
    }

    suspend fun getPromotions() = safeApiCall {
        service.getPromotionItems(ApiEndpoints.getInstance().promotionPriceUrl)
    }

    /**
     * Takes no parameters and loads the fixed storyFeedUrl through getStoryTray.
     */
    suspend fun getStoryDrafts() = safeApiCall {
        service.getStoryTray(ApiEndpoints.getInstance().storyFeedUrl)
    }


}
