package com.dralarix.android.utils

import android.util.Log

/** Writes the message to the debug log. */
fun log(message: String) {
    Log.d("itag", message)
}
