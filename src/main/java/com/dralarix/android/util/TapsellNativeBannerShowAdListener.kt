/*
 * Listens to Tapsell Plus ad display events, logging the error message when showing fails and
 * otherwise deferring to the base AdShowListener behaviour for each event.
 */
package com.dralarix.android.util

import ir.tapsell.plus.AdShowListener
import ir.tapsell.plus.model.TapsellPlusAdModel
import ir.tapsell.plus.model.TapsellPlusErrorModel
import unnamed.AppUtils

class TapsellNativeBannerShowAdListener: AdShowListener() {
    override fun onError(tapsellPlusErrorModel: TapsellPlusErrorModel) {
        super.onError(tapsellPlusErrorModel)
        AppUtils.log("tapsell show error: " + tapsellPlusErrorModel.errorMessage)
    }

    override fun onOpened(tapsellPlusAdModel: TapsellPlusAdModel) {
        super.onOpened(tapsellPlusAdModel)
    }
}
