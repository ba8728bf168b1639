/*
 * A Tapsell Plus ad-request callback that logs request errors verbosely and passes each response
 * id to the onResponse lambda once the base class has handled it.
 */
package com.dralarix.android.ui.adapter.paging

import ir.tapsell.plus.AdRequestCallback

import unnamed.AppLog

class StreamListAdapterRequestAdCallback(private val onResponse: (String) -> Unit) :
    AdRequestCallback() {

    override fun error(message: String) {
        AppLog.v("tapsell request error: $message")
    }

    override fun response(responseId: String) {
        super.response(responseId)
        onResponse(responseId)
    }
}
