package com.dralarix.android.data.model

/**
 * An error report the app posts to the client log URL.
 */
class ErrorData
