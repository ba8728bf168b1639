package com.dralarix.android.ui.fragment.post

import unnamed.hw0

class PagingDataCollector(private val fragment: BasePostStreamFragment) {
    
    suspend fun collectPagingData(pagingData: hw0) {
        // Does nothing once postListAdapter is null.
        fragment.postListAdapter?.u(pagingData)
    }
}
