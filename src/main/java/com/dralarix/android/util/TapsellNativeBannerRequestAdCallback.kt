/*
 * Wraps a Tapsell Plus ad request so that a successful response id reaches the caller's lambda,
 * and errors are only logged.
 */
package com.dralarix.android.util

import ir.tapsell.plus.AdRequestCallback
import unnamed.AppUtils

class TapsellNativeBannerRequestAdCallback(
    private val onResponse: (adResponseId: String?) -> Unit
) : AdRequestCallback() {
    /**
     * On error only a log line is written, and onResponse is not invoked, so callers waiting for
     * an ad id get nothing.
     */
    override fun error(message: String) {
        AppUtils.log("tapsell request error: " + message)
    }

    /**
     * The superclass handler runs first, then the id is handed to the lambda supplied at
     * construction.
     */
    override fun response(responseId: String) {
        super.response(responseId)
        onResponse(responseId)
    }
}
