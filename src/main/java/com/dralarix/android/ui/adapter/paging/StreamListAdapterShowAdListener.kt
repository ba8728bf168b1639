/*
 * A Tapsell Plus show listener that logs display errors at verbose level after the base handling
 * runs. Its onOpened override only calls the base class, so opening adds no behaviour.
 */
package com.dralarix.android.ui.adapter.paging

import ir.tapsell.plus.AdShowListener
import ir.tapsell.plus.model.TapsellPlusAdModel
import ir.tapsell.plus.model.TapsellPlusErrorModel

import unnamed.AppLog

class StreamListAdapterShowAdListener : AdShowListener() {

    override fun onError(tapsellPlusErrorModel: TapsellPlusErrorModel) {
        super.onError(tapsellPlusErrorModel)
        AppLog.v("tapsell show error: ${tapsellPlusErrorModel.errorMessage}")
    }

    override fun onOpened(tapsellPlusAdModel: TapsellPlusAdModel) {
        super.onOpened(tapsellPlusAdModel)
    }
}
