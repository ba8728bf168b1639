/*
 * Story upload entry with the same fields as the post entry, kept as a separate class so stories
 * can be told apart.
 */
package com.dralarix.android.data.model.local

data class UploadingStoryModel(
    override val uploadDataInformation: SendPostStoryRecyclerViewDataClass,
    override var progress: Int ,
    override var status: Int,
    override var type: Int ,
) : Uploadable
