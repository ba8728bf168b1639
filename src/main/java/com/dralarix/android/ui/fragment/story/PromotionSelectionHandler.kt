/*
 * Maps the title picked from a promotion list back to its PromotionItem, then shows a confirm
 * dialog. Confirming runs a PromotionConfirmAction for that item.
 */
package com.dralarix.android.ui.fragment.story

import androidx.core.text.HtmlCompat
import com.dralarix.android.R
import com.dralarix.android.data.model.promote.PromotionItem
import unnamed.AppLogger

class PromotionSelectionHandler(
    private val list: List<PromotionItem>,
    private val fragment: StoryFragment
) : (String) -> Unit {
    fun onPromotionSelected(selectedTitle: String) {
        for (item in list) {
            // Each item is formatted with promote_item_text from its visitors and price, and
            // compared to the title. The loop does not stop at a match, so every item with an
            // equal text gets its own dialog.
            if (String.format(
                    fragment.getString(R.string.promote_item_text),
                    item.visitors.toString(), item.price.toString()
                ) == selectedTitle
            ) {
                val msg = HtmlCompat.fromHtml(
                    selectedTitle + "<br><b>" +
                            fragment.getString(R.string.check_dralarix_standards) +
                            "</b>", HtmlCompat.FROM_HTML_MODE_LEGACY
                )
                AppLogger.showConfirmDialog(
                    fragment,
                    fragment.getString(R.string.promote_story_dialog_title),
                    msg, onConfirm = PromotionConfirmAction(item, fragment)
                )
            }
        }
    }

    override fun invoke(selectedTitle: String) {
        onPromotionSelected(selectedTitle)
    }
}
