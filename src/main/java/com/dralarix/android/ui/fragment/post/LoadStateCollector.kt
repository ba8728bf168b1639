/*
 * Reacts to Pf0 values for a post stream fragment, but only when the value is a Pf0.c and the
 * adapter holds items. Single-column layouts stop the current video and refresh the visible range,
 * then an ad impression pass is queued through AppLogger.runDelayed.
 */
package com.dralarix.android.ui.fragment.post

import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import unnamed.AppLogger
import unnamed.Pf0

class LoadStateCollector(private val fragment: BasePostStreamFragment<*, *>) : FlowCollector<Pf0> {
    
    override suspend fun emit(value: Pf0) {
        val postListAdapter = fragment.postListAdapter
        if (value is Pf0.c && postListAdapter != null && postListAdapter.getItemCount() > 0) {
            // The adapter and RecyclerView are touched inside, so this block runs on
            // Dispatchers.Main.
            withContext(Dispatchers.Main) {
                if (fragment.postStreamType == BasePostStreamFragment.LayoutType.SINGLE_COLUMN) {
                    postListAdapter.stopCurrentVideo(true)
                    fragment.postListView?.let { listView ->
                        postListAdapter.updateVisibleRange(listView.recyclerView)
                    }
                }
                
                AppLogger.runDelayed(200L) {
                    // The lifecycle is checked when the queued block runs, not when it is queued.
                    if (fragment.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                        postListAdapter.trackAdImpressions()
                    }
                }
            }
        }
    }
}
