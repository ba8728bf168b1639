package com.dralarix.android.data.model.user

/**
 * The answer of the sessions list: the user's sessions under "data".
 */
data class ActiveSessionList(val data: List<ActiveSessionModel>)
