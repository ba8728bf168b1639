/*
 * Submits PagingData to the fragment's post list adapter; the call is skipped when that adapter is
 * null.
 */
package com.dralarix.android.ui.fragment.post

import androidx.paging.PagingData
import com.dralarix.database.model.post.Stream

class PagingDataCollector(private val fragment: BasePostStreamFragment<*, *>) {
    
    suspend fun collectPagingData(pagingData: PagingData<Stream>) {
        fragment.postListAdapter?.submitData(pagingData)
    }
}
