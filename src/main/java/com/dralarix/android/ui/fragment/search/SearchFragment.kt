package com.dralarix.android.ui.fragment.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import unnamed.SearchChildFragment

/**
 * The search screen: a pager of its pages, which share one search text. Each page hands its
 * search field here when it searches (setSearchView), clears it (clearSearch) and passes on back
 * presses it does not handle itself (backAction).
 */
class SearchFragment : Fragment() {

    // By name, so this screen builds before its pages do (posts opened from a page read getSearchText).
    private val pages = listOf("SearchUserFragment", "CategoriesFragment", "ExploreFragment", "HashTagsFragment", "LatestAllPostFragment", "ShopExploreFragment")

    private var searchText = ""
    private var isInRecentMode = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ViewPager2(inflater.context).apply {
            adapter = object : FragmentStateAdapter(this@SearchFragment) {
                override fun getItemCount() = pages.size
                override fun createFragment(position: Int) =
                    childFragmentManager.fragmentFactory.instantiate(context.classLoader, "com.dralarix.android.ui.fragment.search." + pages[position])
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The pager resumes only the page it shows (a page made on the way once it is made), so
        // the resumed page is the one shown.
        childFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
                (f as? SearchChildFragment)?.loadContent()
            }
        }, false)
    }

    fun getSearchText() = searchText

    fun setSearchView(view: EditText) {
        searchText = view.text.toString()
    }

    fun setInRecentMode(inRecentMode: Boolean) {
        isInRecentMode = inRecentMode
    }

    fun clearSearch(view: EditText) {
        view.setText("")
        view.clearFocus()
        searchText = ""
    }

    fun backAction(view: EditText) {
        if (view.isFocused || isInRecentMode) {
            view.clearFocus()
            isInRecentMode = false
        } else {
            findNavController().navigateUp()
        }
    }
}
