/*
 * Reads the layout manager from the adapter's RecyclerView, then posts a task that calls d3(0, 0)
 * on it 200 ms later; nothing is posted if recyclerView is null.
 */
package com.dralarix.android.ui.fragment.post

import androidx.recyclerview.widget.LinearLayoutManager

class ScrollToTopAction(private val fragment: BasePostStreamFragment) {
    
    operator fun invoke() {
        val layoutManager = fragment.postListAdapter?.recyclerView?.layoutManager as LinearLayoutManager
        
        fragment.postListAdapter!!.recyclerView?.postDelayed({
            scrollToTop(layoutManager)
        }, 200L)
    }
    
    private fun scrollToTop(layoutManager: LinearLayoutManager) {
        layoutManager.d3(0, 0)
    }
}
