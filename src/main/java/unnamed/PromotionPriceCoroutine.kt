/*
 * Fetches chat settings and publishes the item list of the post-type promotion price as an event.
 * If there is no price list, or no post-type entry, it shows an error message.
 */
package unnamed

import com.dralarix.android.data.model.promote.PromotionItemsResponse
import com.dralarix.android.data.model.promote.PromotionPrice
import com.dralarix.android.data.model.promote.PromotionType
import com.dralarix.database.model.post.Post

public suspend fun promotionPriceCoroutine(vm: ChatViewModel, post: Post) {
     var response: PromotionItemsResponse = vm.getChatRepository().fetchChatSettings();
     if (response.getPromotionPriceList() != null) {
        // Only the price entry for post promotions is offered
        var it: PromotionPrice? = response.getPromotionPriceList()!!.firstOrNull { price -> price.getType() == PromotionType.POST.getType() };
        if (it != null) {
           vm.getPromotionLiveData().setValue(Event(it.getPromotionItemList()));
        } else {
           vm.showErrorMessage();
        }
        // The post is recorded as promoted whenever a price list exists, including when no
        // post-type entry matched and the error was shown.
        vm.setPromotedPost(post);
     } else {
        vm.showErrorMessage();
     }
  }
