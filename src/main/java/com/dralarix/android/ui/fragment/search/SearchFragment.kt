package com.dralarix.android.ui.fragment.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.Fragment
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
    // The pages in the build; ExploreFragment, HashTagsFragment, CategoriesFragment and
    // LatestAllPostFragment wait (build/excluded.txt).
    private val pages = listOf("SearchUserFragment")

    private var searchText = ""
    private var isInRecentMode = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ViewPager2(inflater.context).apply {
            adapter = object : FragmentStateAdapter(this@SearchFragment) {
                override fun getItemCount() = pages.size
                override fun createFragment(position: Int) =
                    childFragmentManager.fragmentFactory.instantiate(context.classLoader, "com.dralarix.android.ui.fragment.search." + pages[position])
            }
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    // FragmentStateAdapter tags each page "f" + its item id (the position here).
                    (childFragmentManager.findFragmentByTag("f$position") as? SearchChildFragment)?.loadContent()
                }
            })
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
