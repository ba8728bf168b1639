/*
 * Mutable row model pairing an optional id and Uri with a workMangerBuildId string.
 */
package com.dralarix.android.data.model.local

import android.net.Uri

data class SendPostStoryRecyclerViewDataClass(
    var id: Long?,
    var workMangerBuildId: String,
    var mainUri: Uri?
)
