package com.dralarix.android.ui.iab

import android.util.Log

/** Analytics stand-in: the events are logged, nothing is sent. */
class AnalyticService {
    fun track(event: Any) {
        Log.i("AnalyticService", event.toString())
    }
}

data class PurchaseTrackEvent(val price: Int)
