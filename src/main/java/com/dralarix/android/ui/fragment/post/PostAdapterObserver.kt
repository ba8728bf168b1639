package com.dralarix.android.ui.fragment.post

import androidx.recyclerview.widget.RecyclerView
import unnamed.AppLogger

class PostAdapterObserver(private val fragment: BasePostStreamFragment<*, *>) : RecyclerView.AdapterDataObserver() {
    
    // Items were inserted; when they land at the start, jump back to the top of the list.
    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
        AppLogger.log("onItemRangeInserted")
        // Only inserts at the very start move the list; other inserts are just logged.
        if (positionStart == 0) {
            fragment.postListView?.recyclerView?.scrollToPosition(0)
        }
    }
}
