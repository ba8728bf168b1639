/*
 * Shows a searchable list of category groups and a list of recent search terms, switching to the
 * recent list while the search field is focused and empty. Queries come from the keyboard search
 * action, text edits, the search icon or a sticky CategorySearchEvent on the EventBus. All of them
 * go through filterCategory, which skips a repeat of currentSearchText and rebuilds one
 * CategoryAdapter per parent with a matching child, joined in a ConcatAdapter. Picking a child
 * moves its title to the front of recentList, saves it through RecentSearchs and navigates to a
 * post stream by deep link. EventBus registration lasts only from onResume to onPause.
 */
package com.dralarix.android.ui.fragment.search

import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.navigation.findNavController
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.dralarix.android.R
import com.dralarix.android.activities.MainActivity
import com.dralarix.android.util.base.DataBindingFragment
import com.dralarix.android.util.settings.RecentSearchs
import com.dralarix.database.model.category.CategoryParent
import com.dralarix.database.utils.UserSettings
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.ApiEndpoints
import unnamed.AppLogger
import unnamed.CategoryAdapter
import unnamed.CategorySearchEvent
import unnamed.CategoryViewModel
import unnamed.CommentTextWatcher
import unnamed.FragmentCategoryBinding
import unnamed.RecentSearchAdapter
import unnamed.SearchChildFragment
import unnamed.showFragmentSnackbar

class CategoriesFragment : DataBindingFragment<FragmentCategoryBinding, CategoryViewModel>(R.layout.fragment_category),
    SearchChildFragment {
    
    override val viewModel: CategoryViewModel by viewModel()
    
    /**
     * Last query applied to the list; filterCategory compares against it to skip repeats, and
     * clicking a recent item clears it so the same term is filtered again.
     */
    internal var currentSearchText = ""
    
    /**
     * Stays true for two seconds after the first back press when there is no token, so that a
     * second press inside that window exits.
     */
    private var doubleBackToExitPressedOnce = false
    
    /**
     * True while the search field is focused and empty; it sets the search icon and whether the
     * recent list shows, and back or the icon first leaves this mode.
     */
    private var isInRecentMode = false
    
    /**
     * Built lazily from the stored searches and edited in place; the newest term sits at index 0
     * because addToRecentSearch inserts there.
     */
    val recentList: MutableList<String> by lazy {
        RecentSearchs.getRecentSearches().toList().toMutableList()
    }
    
    private val recentListAdapter: RecentSearchAdapter by lazy {
        RecentSearchAdapter(recentList, object : RecentSearchAdapter.Listener {
            override fun onItemClick(position: Int) {
                // Clearing currentSearchText first stops filterCategory from treating the chosen
                // term as already applied; the click then either leaves recent mode or filters,
                // depending on isInRecentMode.
                currentSearchText = ""
                binding.searchEditText.setText(recentList[position])
                binding.searchIcon.performClick()
            }
            
            override fun onItemRemove(position: Int) {
                // The whole list is saved after each removal, so the stored order matches what is
                // shown.
                recentList.removeAt(position)
                recentListAdapter.notifyDataSetChanged()
                RecentSearchs.save(recentList)
            }
        })
    }
    
    
    /**
     * Moves an existing term to the front instead of adding it twice, e.g. ["a","b"] with "b"
     * becomes ["b","a"].
     */
    private fun addToRecentSearch(query: String) {
        if (recentList.contains(query))
            recentList.remove(query)
        recentList.add(0, query)
        recentListAdapter.notifyDataSetChanged()
        RecentSearchs.save(recentList)
    }
    
    private fun backAction() {
        // Only when the field is unfocused and recent mode is off does back leave the screen;
        // otherwise it just clears focus, and the focus listener then leaves recent mode.
        if (!binding.searchEditText.isFocused && !isInRecentMode) {
            if (UserSettings.token.isEmpty()) {
                doubleBackToExit()
            } else {
                val activity = requireActivity() as MainActivity
                activity.handleBackNavigation()
            }
        } else {
            binding.searchEditText.clearFocus()
        }
    }
    
    private fun categoryRecentVisibilityChanged(isVisible: Boolean) {
        if (isVisible) {
            // The adapter is attached the first time the recent list is shown and kept after that.
            if (binding.recentSearches.recyclerView.adapter == null)
                binding.recentSearches.recyclerView.adapter = recentListAdapter
            binding.recentSearches.container.visibility = View.VISIBLE
        } else {
            binding.recentSearches.container.visibility = View.GONE
        }
    }
    
    private fun doubleBackToExit() {
        if (doubleBackToExitPressedOnce) {
            getSafeActivity().finishAffinity()
            return
        }
        
        doubleBackToExitPressedOnce = true
        showFragmentSnackbar(
            getString(R.string.back_twice_to_exit)
        )
        // Resets the flag after 2000 ms, so two presses farther apart only show the snackbar
        // again.
        AppLogger.postDelayed2(2000L) { doubleBackToExitPressedOnce = false }
    }
    
    private fun filterCategory(query: String) {
        if (query == currentSearchText)
            return
        
        val searchFragment = requireParentFragment() as SearchFragment
        // The parent SearchFragment receives the search field each time a new query is applied.
        searchFragment.setSearchView(binding.searchEditText)
        currentSearchText = query
        
        // If no categories are loaded yet, this starts a load, and the observer filters with the
        // query just stored; otherwise the cached list is filtered at once.
        if (viewModel.getCategoryList().value == null) {
            viewModel.loadCategories()
        } else {
            updateCategoryList(viewModel.getCategoryList().value!!)
        }
    }
    
    override fun loadContent() {
        // Loads only when the list is null or empty, so a fragment that already has data does not
        // reload.
        if (viewModel.getCategoryList().value.isNullOrEmpty()) {
            viewModel.loadCategories()
            viewModel.loadingEnabled = true
        }
    }
    
    /**
     * Sticky delivery lets an event posted before registration in onResume still arrive; removing
     * it stops a second delivery on the next resume.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onCategorySearchButtonPressed(event: CategorySearchEvent) {
        EventBus.getDefault().removeStickyEvent(event)
        filterCategory(event.query)
    }
    
    override fun onPause() {
        super.onPause()
        EventBus.getDefault().unregister(this)
    }
    
    override fun onResume() {
        super.onResume()
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.viewCreated = true
        setUpRecentList()
        
        binding.categoryList.apply {
            setOnRefresh {
                showLoading()
                viewModel.loadCategories()
            }
            
            recyclerView.apply {
                layoutManager = LinearLayoutManager(context)
                itemAnimator = CategoryAdapter.RotationItemAnimator()
                addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
            }
        }
        
        // The spinner is hidden for every emission, including null, but only a non-null list
        // rebuilds the adapters.
        viewModel.getCategoryList().observe(viewLifecycleOwner) { categories: List<CategoryParent>? ->
            binding.categoryList.hideLoading()
            categories?.let {
                updateCategoryList(categories)
            }
        }
        
        binding.searchEditText.setOnEditorActionListener { _: TextView?, actionId: Int, _: KeyEvent? ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                filterCategory(binding.searchEditText.text.toString())
            }
            // Returning false leaves the editor action to the default handling as well.
            false
        }
        
        binding.searchEditText.setOnFocusChangeListener { _: View?, hasFocus: Boolean ->
            setFocusStateToFragments(hasFocus && binding.searchEditText.text?.isEmpty() == true)
        }
        
        binding.searchEditText.addTextChangedListener(CommentTextWatcher {
            it?.let {
                // An empty field filters with "", which matches every child title, so all parents
                // that have children come back.
                if (it.isEmpty()) filterCategory("")
                else filterCategory(it.toString())
                setFocusStateToFragments(binding.searchEditText.hasFocus() && it.isEmpty())
            }
        })
        
        binding.searchIcon.setOnClickListener {
            AppLogger.hideFragmentKeyboard(this)
            if (isInRecentMode) {
                binding.searchEditText.clearFocus()
            } else {
                filterCategory(binding.searchEditText.text.toString())
            }
        }
        
        handleBackPress {
            backAction()
        }
    }
    
    private fun setFocusStateToFragments(isInRecentMode: Boolean) {
        // Acts only when the mode changes, so repeated calls with the same value do not reset the
        // icon or the list visibility.
        if (isInRecentMode != this.isInRecentMode) {
            if (isInRecentMode) {
                binding.searchIcon.setImageResource(R.drawable.ic_baseline_arrow_back_24)
            } else {
                binding.searchIcon.setImageResource(R.drawable.search_icon)
            }
            this.isInRecentMode = isInRecentMode
            categoryRecentVisibilityChanged(isInRecentMode)
        }
    }
    
    private fun setUpRecentList() {
        binding.recentSearches.recyclerView.addItemDecoration(
            DividerItemDecoration(
                context,
                DividerItemDecoration.VERTICAL
            )
        )
    }
    
    private fun updateCategoryList(categories: List<CategoryParent>) {
        val conList = mutableListOf<CategoryAdapter>()
        categories.forEachIndexed { _, category ->
            category.childs.firstOrNull {
                // Case-sensitive substring match: the query "Car" keeps a parent with a child
                // "Cars" but not one with only "cars"; a parent with no children is always
                // dropped.
                it.title.contains(currentSearchText)
            }?.let {
                conList.add(CategoryAdapter(requireContext(), category, currentSearchText) { child ->
                    addToRecentSearch(child.title)
                    viewModel.openCategoryChild(child)
                    // The child id is formatted into the category posts URL, and both the URL and
                    // the title are URI-encoded so they survive as query parameters of the deep
                    // link.
                    val postUrl = AppLogger.formatString(ApiEndpoints.getInstance().categoryPostsUrl, child.id)
                    val title = child.title
                    binding.root.findNavController()
                        .navigate(Uri.parse("dralarix://post_stream/?post_list_url=${Uri.encode(postUrl)}&title=${Uri.encode(title)}&come_from=CATEGORIES"))
                })
            }
        }
        
        // Not isolating view types lets the joined adapters share view types and so reuse each
        // other's view holders.
        val config = ConcatAdapter.Config.Builder().setIsolateViewTypes(false)
            .build()
        val concatAdapter = ConcatAdapter(config, conList)
        // Each filter replaces the whole adapter rather than updating the old one.
        binding.categoryList.recyclerView.adapter = concatAdapter
    }
}
