/*
 * Post upload entry: its upload data is fixed, while progress, status and type stay mutable
 * through Uploadable.
 */
package com.dralarix.android.data.model.local

data class UploadingPostModel(
    override val uploadDataInformation: SendPostStoryRecyclerViewDataClass ,
    override var progress: Int ,
    override var status: Int,
    override var type: Int ,
) : Uploadable
