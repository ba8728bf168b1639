package com.dralarix.android.data.network.exceptions

import java.io.IOException

/**
 * A request failed because the device has no connection.
 */
class NoInternetException : IOException()
