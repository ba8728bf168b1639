package unnamed

import com.dralarix.android.data.model.promote.PromotionItem
import com.dralarix.android.ui.fragment.PostDetailFragment

/** Buys the promotion offer picked in the dialog for the fragment's post. */
class PromotionSelectListener(
    private val fragment: PostDetailFragment,
    private val items: List<PromotionItem>
) : (Int) -> Unit {
    override fun invoke(index: Int) = fragment.getViewModel().promote(index, items[index].price)
}
