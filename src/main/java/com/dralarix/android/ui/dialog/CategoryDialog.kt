package com.dralarix.android.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.dralarix.android.R
import com.dralarix.android.databinding.DialogCategoryBinding
import com.dralarix.android.util.settings.AppSettings
import com.dralarix.database.model.category.CategoryChild
import com.dralarix.database.model.category.CategoryParent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import unnamed.ApplicationScope
import unnamed.CategoryAdapter
import unnamed.CategoryRepository2
import unnamed.CategoryUseCases
import unnamed.ClientProvider
import unnamed.logError

class CategoryDialog(
  val onCategorySelect: (CategoryChild) -> Unit
) : BottomSheetDialogFragment() {

  /**
   * Used by the framework when it recreates the sheet (a rotation, a restored process); what
   * the old instance was given is gone, so onCreate closes it.
   */
  constructor() : this({})

  private val categoryUseCases by inject<CategoryUseCases>()

  private lateinit var binding: DialogCategoryBinding


  companion object {
    const val tag = "CategoryDialog"
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Recreated by the framework: what the old instance was given is gone, so the sheet closes.
    if (savedInstanceState != null) dismiss()
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {

    binding = DialogCategoryBinding.inflate(inflater, container, false)

    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    binding.retryButton.setOnClickListener {
      loadData()
    }

    loadData()
  }

  /**
   * Moves the category to the front and removes an equal entry first, so each category appears
   * only once in the list.
   */
  private fun addCategoryToRecentList(category: CategoryChild) {
    val appSettings = AppSettings
    val recentCats = appSettings.recentItems.toMutableList()
    if (recentCats.contains(category))
      recentCats.remove(category)

    recentCats.add(0, category)

    appSettings.recentItems = recentCats
  }

  /**
   * The recent group is added only when there are stored items. It goes into the list before the
   * loaded groups, so it is shown first. Its parent id is left blank.
   */
  private fun addRecentCategoriesToList(list: MutableList<CategoryAdapter>) {
    val recentItems = AppSettings.recentItems
    if (recentItems.isNotEmpty()) {
      val parent = CategoryParent(
        recentItems.toMutableList(),
        "",
        requireContext().getString(R.string.recent_items)
      )

      // The recent list is updated here before the selection callback runs. The regular groups
      // call the callback first.
      val categoryAdapter = CategoryAdapter(requireContext(), parent, null) { category ->
        addCategoryToRecentList(category)
        onCategorySelect(category)
        dismiss()
      }

      list.add(categoryAdapter)
    }
  }

  /**
   * An exception is logged and the retry button is shown. Retry is also offered when the
   * load returns an empty list. The loading view is hidden in every case.
   */
  private fun loadData() {
    // The views are touched in this block, so it runs on the main thread (the scope's own is IO).
    ApplicationScope.launch(Dispatchers.Main) {
      try {
        binding.retryButton.isGone = true
        binding.loadingLayout.loadingView.isVisible = true  //showing loading ui

        val categoryRepository = CategoryRepository2(
          ClientProvider.instance.getApiService(),
          categoryUseCases
        )

        val categoryList = categoryRepository.loadCategories()

        if (categoryList.isNullOrEmpty()) {
          binding.retryButton.isVisible = true
        } else {
          showCategoryList(categoryList)
        }

      } catch (e: Throwable) {
        logError("safeCall error: $e")
        binding.retryButton.isVisible = true
      } finally {
        binding.loadingLayout.loadingView.isGone = true  //hide loading ui
      }
    }
  }

  private fun showCategoryList(categoryList: List<CategoryParent>) {
    val categoryAdapterList = mutableListOf<CategoryAdapter>()
    addRecentCategoriesToList(categoryAdapterList)

    categoryList.forEach { category ->
      categoryAdapterList.add(
        CategoryAdapter(requireContext(), category, null) { selectedCategory ->
          onCategorySelect(selectedCategory)
          addCategoryToRecentList(selectedCategory)
          dismiss()
        }
      )
    }

    // With view types shared, all child adapters draw from one ViewHolder pool. Equal view type
    // values must therefore mean the same layout.
    val adapter = ConcatAdapter(
      ConcatAdapter.Config.Builder().setIsolateViewTypes(false).build(),
      categoryAdapterList
    )

    binding.recyclerView.apply {
      layoutManager = LinearLayoutManager(context)
      itemAnimator = CategoryAdapter.RotationItemAnimator()
      addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
      this.adapter = adapter
    }
  }

}
