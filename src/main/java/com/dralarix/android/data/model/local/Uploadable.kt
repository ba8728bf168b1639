package com.dralarix.android.data.model.local

/**
 * An item shown in the upload list while its post or story uploads.
 */
interface Uploadable {
    val uploadDataInformation: SendPostStoryRecyclerViewDataClass
    var progress: Int
    var status: Int
    var type: Int
}
