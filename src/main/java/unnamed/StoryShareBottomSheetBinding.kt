/*
 * Holds the share sheet's views, looked up by id from one inflated root instead of through a
 * generated binding.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.dralarix.android.R
import com.dralarix.android.ui.view.DralarixListView
import com.dralarix.components.CustomTextInputEditText
import com.facebook.shimmer.ShimmerFrameLayout

/** The story share sheet's views: the post share sheet's layout, bottom_sheet_post_share. */
class StoryShareBottomSheetBinding(val root: View) {
    /**
     * Each lookup runs once, at construction. The properties are declared non-null, so a layout
     * that lacks one of these ids fails here rather than at first use.
     */
    val searchEditText: CustomTextInputEditText = root.findViewById(R.id.et_search)
    val contentContainer: FrameLayout = root.findViewById(R.id.listHolder)
    val shimmerRvUsers: ShimmerFrameLayout = root.findViewById(R.id.shimmer_rv_users)
    val rvUsers: DralarixListView = root.findViewById(R.id.rv_users)
    val rvSearchedUsers: RecyclerView = root.findViewById(R.id.rv_searched_users)

    companion object {
        // With a null parent, the root's layout_* attributes are not turned into layout params
        // until the view is attached to a container.
        fun inflate(inflater: LayoutInflater) =
            StoryShareBottomSheetBinding(inflater.inflate(R.layout.bottom_sheet_post_share, null))
    }
}
