/*
 * Runs after a promotion is confirmed. It logs the profile credit and the item price, then either
 * spends credits through the view model or shows a not-enough-credit message.
 */
package com.dralarix.android.ui.fragment.story

import com.dralarix.android.R
import com.dralarix.android.data.model.promote.PromotionItem
import com.dralarix.database.utils.UserSettings
import unnamed.AppLogger

class PromotionConfirmAction(
    private val item: PromotionItem,
    private val fragment: StoryFragment
) : () -> Unit {
    override fun invoke() {
        AppLogger.log(
            "UserSettings.profile.credit: " + UserSettings.profile.credit
        )
        AppLogger.log(
            "promotionItem.price: " + item.price
        )
        // A null credit counts as 0, so credit 50 against price 60, or no credit at all, shows the
        // message instead of spending.
        if ((UserSettings.profile
                .credit ?: 0) >= item.price
        ) {
            fragment.viewModel.spendCredits(
                item.mode, item.price
            )
        } else {
            AppLogger.showFragmentMessage(
                fragment,
                fragment.getString(R.string.credit_not_enough)
            )
        }
    }
}
