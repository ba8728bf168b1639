/*
 * Shows a paged list of users that the user can search, switch between recommendation modes, or
 * replace with matched phone contacts, plus a panel of recent searches. Typed text goes from the
 * search view into search(), either from the keyboard's search action, the search icon, or the
 * text watcher once more than two characters are typed. search() stores the query URL on the view
 * model, points viewModel.currentFlow at userFlow, and getUserList collects that flow into
 * userListAdapter. The tabs and loadContent switch modes the same way, by reassigning currentFlow
 * and collecting again; contact mode instead swaps in ContactAdapter backed by contactList.
 * setupAdapters must run before any list setup, and onDestroyView drops the adapters so each new
 * view builds fresh ones, while currentSearchText and recentList live on with the fragment.
 */
package com.dralarix.android.ui.fragment.search

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.paging.PagingData
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.dralarix.android.app.DralarixApp
import com.dralarix.android.R
import com.dralarix.android.activities.MainActivity
import com.dralarix.android.ui.view.DralarixListView
import com.dralarix.android.util.base.DataBindingFragment
import com.dralarix.android.util.settings.RecentSearchs
import com.dralarix.database.model.user.Profile
import com.dralarix.database.model.user.User
import com.dralarix.database.model.user.UserInfo
import com.dralarix.database.utils.UserSettings
import java.net.URLEncoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.ApiEndpoints
import unnamed.AppLogger
import unnamed.ApplicationScope
import unnamed.CategoryAdapter2
import unnamed.CommentTextWatcher
import unnamed.ContactAdapter
import unnamed.EventObserver
import unnamed.FragmentSearchUsersBinding
import unnamed.PermissionRequest.Callback
import unnamed.PermissionStatus
import unnamed.PermissionManager
import unnamed.PermissionUtils
import unnamed.PhoneNumberReader
import unnamed.RecentListAdapter
import unnamed.RecommendType
import unnamed.SearchButtonEvent
import unnamed.TabContent
import unnamed.TabItem
import unnamed.UserSuggestionAdapter
import unnamed.UserViewModel

/**
 * As TabContent it exposes loadContent, which picks the list mode from viewModel.recommendType but
 * only while the user list is still empty.
 */
class SearchUserFragment :
  DataBindingFragment<FragmentSearchUsersBinding, UserViewModel>(R.layout.fragment_search_users),
  TabContent {

  /**
   * Supplied through the Koin viewModel() delegate, so it belongs to this fragment rather than to
   * the activity.
   */
  override val viewModel: UserViewModel by viewModel()

  /**
   * The three adapters are built in setupAdapters and set to null in onDestroyView; code between
   * those points uses userListAdapter!!.
   */
  private var recentListAdapter: RecentListAdapter? = null
  private var userListAdapter: UserSuggestionAdapter? = null
  private var contactsListAdapter: ContactAdapter? = null
  /**
   * Holds the coroutine collecting viewModel.currentFlow, so getUserList can cancel it before
   * starting a new one; otherwise an old flow would keep submitting pages into the same adapter.
   */
  private var userListJob: Job? = null

  /**
   * Set by the first logged-out back press and reset 2000 ms later by doubleBackToExit.
   */
  private var doubleBackToExitPressedOnce: Boolean = false
  /**
   * True while the recent-search panel is shown; only setFocusStateToFragments changes it, and it
   * also decides what the search icon does.
   */
  var isInRecentMode: Boolean = false
  /**
   * Last query run by search(); repeated queries are skipped against it, and onViewCreated reads
   * it to pick the flow again after the view is rebuilt.
   */
  var currentSearchText = ""
  /**
   * Newest-first copy of the saved recents, shared as the dataset of recentListAdapter; every
   * change to it is written back through RecentSearchs.saveRecents.
   */
  val recentList by lazy {
    RecentSearchs.recents.toMutableList()
  }
  /**
   * Handed to ContactAdapter as its dataset and changed in place, so the adapter only sees updates
   * after notifyDataSetChanged.
   */
  private val contactList: ArrayList<User> = ArrayList()

  override fun onPause() {
    super.onPause()
    AppLogger.logDebug("search user onPause")
    // Pairs with the guarded register in onResume, so SearchButtonEvent is only handled while the
    // fragment is resumed.
    EventBus.getDefault().unregister(this)
  }

  override fun onResume() {
    super.onResume()
    // EventBus rejects registering the same subscriber twice, hence the isRegistered check.
    if (EventBus.getDefault().isRegistered(this).not()) {
      EventBus.getDefault().register(this)
    }
  }

  override fun onStop() {
    super.onStop()
  }

  /**
   * Only the adapters are dropped; they are rebuilt by setupAdapters in the next onViewCreated,
   * while recentList and contactList stay with the fragment.
   */
  override fun onDestroyView() {
    userListAdapter = null
    contactsListAdapter = null
    recentListAdapter = null
    super.onDestroyView()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // Logged-in users start in contact mode; otherwise recommendType keeps the view model's value.
    if ((requireActivity() as MainActivity).isLoggedIn())
      viewModel.recommendType = RecommendType.MyContact

    // Must come before setup below, which dereferences userListAdapter with !!.
    setupAdapters()

    binding.userListView.setup(
      adapter = userListAdapter!!,
      layoutType = DralarixListView.LayoutType.LINEAR
    )

    binding.userListView.setOnRefresh {
      userListAdapter!!.refresh()
    }
    binding.userListView.showLoading()

    setUpTabs()
    setUpRecentList()

    // Only chooses the flow; collecting begins when getUserList runs from a mode switch or search.
    // With a saved query such as "ana b", URLEncoder gives "ana+b", which is formatted into the
    // search URL's placeholder so the earlier results return.
    if (currentSearchText.isEmpty()){
      userListAdapter?.loadingVisible = true
      viewModel.currentFlow = viewModel.followersFlow
    }else{
      userListAdapter?.loadingVisible = false
      val url = String.format(ApiEndpoints.getInstance().getUserSearchUrl(), URLEncoder.encode(currentSearchText, "utf-8"))
      viewModel.userUrl = url
      viewModel.currentFlow = viewModel.userFlow
    }

    // Follow results for rows of the paged user list, located by their page position.
    viewModel.followStateLive.observe(
      viewLifecycleOwner,
      EventObserver { (follow, user, pagePosition) ->
        userListAdapter?.updateFollowState(follow, user, pagePosition)
      }
    )

    // Follow results from ContactAdapter actions (viewModel.followUser) go back to the contacts
    // list.
    viewModel.followSuccessLive.observe(
      viewLifecycleOwner,
      EventObserver { (type, pagePosition) ->
        contactsListAdapter?.updateUserAction(type, pagePosition)
      }
    )

    // A null value is ignored; otherwise the list is cleared first, then either the empty state is
    // shown or the new contacts are added.
    viewModel.phoneContactsLive.observe(viewLifecycleOwner) {
      if (it == null) {
        return@observe
      }

      contactList.clear()
      contactsListAdapter?.notifyDataSetChanged()
      if (it.isEmpty()){
        binding.userListView.showEmptyState(
          image = R.drawable.ic_not_found,
          message = getString(R.string.no_contact_found),
          tagTitle = null
        ) {
        }
      }else{
        contactList.addAll(it)
        contactsListAdapter?.notifyDataSetChanged()
      }
    }

    // Any adapter's story click calls viewModel.loadStory; the loaded story opens alone in the
    // activity's viewer.
    viewModel.storyDataLive.observe(viewLifecycleOwner, EventObserver { story ->
      (requireActivity() as MainActivity).showStories(listOf(story), 0)
    })

    // Returning false leaves the keyboard's default handling of the action in place.
    binding.searchView.setOnEditorActionListener { v, actionId, event ->
      if (actionId == EditorInfo.IME_ACTION_SEARCH) {
        search(binding.searchView.text.toString())
      }
      return@setOnEditorActionListener false
    }
    // The recent panel opens only when the field gains focus while empty.
    binding.searchView.setOnFocusChangeListener { v, hasFocus ->
      setFocusStateToFragments(
        newRecentStat = hasFocus && binding.searchView.text.let { it != null && it.isEmpty() }
      )
    }

    // Clearing the text resets to the may-know list through search(""); other text is forwarded,
    // and setSearchTextChangeToFragments only searches from three characters on, so "ab" does
    // nothing and "abc" searches.
    binding.searchView.addTextChangedListener(CommentTextWatcher { s ->
      s?.let {
        if (s.isEmpty()) {
          search("")
          setSearchTextChangeToFragments("")
        } else {
          setSearchTextChangeToFragments(s.toString())
        }

        setFocusStateToFragments(
          newRecentStat = binding.searchView.hasFocus() && s.isEmpty()
        )
      }
    })

    // In recent mode the icon shows a back arrow (set in setFocusStateToFragments), so a tap
    // closes the panel by clearing focus instead of searching.
    binding.searchIcon.setOnClickListener {
      AppLogger.hideFragmentKeyboard(this)
      if (isInRecentMode) {
        binding.searchView.clearFocus()
      } else {
        search(binding.searchView.text.toString())
      }
    }

    handleBackPress {
      backAction()
    }
  }

  /**
   * Order of back handling: close the search field or recent panel first; after that, users
   * without a token need a second press to exit, and others return home.
   */
  fun backAction() {
    if (binding.searchView.isFocused || isInRecentMode) {
      binding.searchView.clearFocus()
    } else {
      if (UserSettings.token.isEmpty()) {
        doubleBackToExit()
      } else {
        (requireActivity() as MainActivity).navigateToHome()
      }
    }
  }

  /**
   * Moves an entry to the front, inserting it if missing, so the list holds each UserInfo once by
   * its equals; both branches persist the list.
   */
  private fun addToRecentSearch(userInfo: UserInfo) {
    if (recentList.contains(userInfo).not()) {
      recentList.add(0, userInfo)
      recentListAdapter?.notifyDataSetChanged()
      RecentSearchs.saveRecents(recentList)
    }else{
      recentList.remove(userInfo)
      recentList.add(0, userInfo)
      RecentSearchs.saveRecents(recentList)
    }
  }

  /**
   * A second press within the 2000 ms window finishes the activity together with those below it in
   * the task.
   */
  fun doubleBackToExit() {
    if (doubleBackToExitPressedOnce) {
      getSafeActivity().finishAffinity()
      return
    }
    this.doubleBackToExitPressedOnce = true
    AppLogger.showFragmentSnackbar(
      fragment = this,
      message = getString(R.string.back_twice_to_exit)
    )

    AppLogger.postDelayed2(2000L) {
      doubleBackToExitPressedOnce = false
    }
  }

  /**
   * Sticky, so an event posted before registration arrives on the next register; removing it stops
   * it being delivered again after the next onResume. Clearing the text then runs the text
   * watcher's empty branch, i.e. search("").
   */
  @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
  fun onSearchButtonPressed(event: SearchButtonEvent) {
    EventBus.getDefault().removeStickyEvent(event)
    binding.searchView.setText("")
  }

  /**
   * An empty adapter is the test for "not loaded yet", so returning to this tab keeps existing
   * results; types not listed below leave the list untouched.
   */
  override fun loadContent() {
    if (userListAdapter?.itemCount == 0) {
      viewModel.refreshing = true
      when (viewModel.recommendType) {
        RecommendType.MyContact -> {
          setToContactMode()
        }

        RecommendType.ShopContact -> {
          setToShopMode()
        }

        RecommendType.RecommendContact -> {
          setToMayKnowMode()
        }

        RecommendType.Official -> {
          setToOfficialMode()
        }

        else -> {}
      }
    }
  }

  /**
   * Tab order is may-know, contacts, shops; each tab switches mode and clears the parent's search
   * field. Official mode has no tab and is reached only through loadContent.
   */
  private fun createTabs(): List<TabItem> {
    return listOf(
      TabItem(R.string.may_know, {
        setToMayKnowMode()
        clearParentSearch()
      }),
      TabItem(R.string.contacts, {
        setToContactMode()
        clearParentSearch()
      }),
      TabItem(R.string.contacts_shops, {
        setToShopMode()
        clearParentSearch()
      })
    )
  }

  /**
   * Gives the parent fragment the search view first, then restarts collection in the view
   * lifecycle scope, so collection ends when the view is destroyed.
   */
  private fun getUserList() {
    (requireParentFragment() as SearchFragment).setSearchView(binding.searchView)
    userListJob?.cancel()
    userListJob = viewLifecycleOwner.lifecycleScope.launch {
      viewModel.currentFlow.collect {
        userListAdapter?.submitData(it)
      }
    }
  }

  /**
   * Identical queries are ignored. An empty query selects the first tab and returns to may-know
   * mode; otherwise no tab stays selected, the URL is stored on the view model, and userFlow is
   * collected and refreshed.
   */
  private fun search(text: String) {
    AppLogger.logDebug(" search ... : $text")
    if (text == currentSearchText) {
      return
    }
    currentSearchText = text
    if (currentSearchText.isEmpty()) {
      tabAdapter?.selectFirst()
      setToMayKnowMode()
      clearParentSearch()
    } else {
      tabAdapter?.clearSelection()
      userListAdapter?.loadingVisible = false
      val url = String.format(
        ApiEndpoints.getInstance().getUserSearchUrl(), URLEncoder.encode(currentSearchText, "utf-8")
      )
      viewModel.userUrl = url
      viewModel.currentFlow = viewModel.userFlow
      getUserList()
      userListAdapter?.refresh()
    }
  }

  private fun clearParentSearch() {
    (requireParentFragment() as SearchFragment).clearSearch(binding.searchView)
  }

  /**
   * Setting up the list again is needed because showContactList may have swapped in
   * contactsListAdapter; this puts the user adapter back before followersFlow is collected.
   */
  private fun setToMayKnowMode() {
    viewModel.recommendType = RecommendType.RecommendContact
    binding.userListView.setup(
      adapter = userListAdapter!!,
      layoutType = DralarixListView.LayoutType.LINEAR
    )
    userListAdapter?.loadingVisible = false
    viewModel.currentFlow = viewModel.followersFlow
    getUserList()
  }

  /**
   * Logged-in users whose phone visibility is not false (true or null) get a prompt whose action
   * asks for contact permission; a phone marked private leads to the profile settings; the
   * remaining case reads contacts at once if permission is already granted, else asks first.
   */
  private fun setToContactMode() {
    AppLogger.logDebug("UserSettings.profile.isPhonePublic: ${UserSettings.profile.isPhonePublic}")
    viewModel.recommendType = RecommendType.MyContact
    if ((requireActivity() as MainActivity).isLoggedIn() && UserSettings.profile.isPhonePublic != false) {
      binding.userListView.showEmptyState(
        image = R.drawable.ic_unathurized,
        message = getString(R.string.want_to_see_contacts),
        tagTitle = getString(R.string.setting_profile_contacts_title)
      ) {
        AppLogger.showConfirmDialog(
          fragment = this@SearchUserFragment,
          message = getString(R.string.contact_read_agreement),
          positiveLabel = getString(R.string.dialog_ok_label),
          onConfirm = {
            val builder = PermissionManager.request(
              this@SearchUserFragment, Manifest.permission.READ_CONTACTS
            )
            val permissionRequester = builder.build()
            val callback1 = object : Callback {
              override fun onResult(granted: List<PermissionStatus>) {
                if (PermissionUtils.allGranted(granted)) {
                  showContactList()
                } else {
                  AppLogger.showFragmentSnackbar(
                    this@SearchUserFragment,
                    getString(R.string.permission_access_required)
                  )
                }
                // The callback removes itself after its first result so a later request does not
                // run it again.
                permissionRequester.unregister(this)
              }
            }
            permissionRequester.setCallback(callback1)
            permissionRequester.start()
          }
        )
      }
    } else {
      // Set when the phone is private, which skips the permission path below.
      var contactsHidden = false
      // A private phone number must be changed in the profile settings first
      if (UserSettings.profile.isPhonePublic == false) {
        // Empties the paged list so earlier results do not remain under the empty state.
        userListAdapter?.submitData(lifecycle, PagingData.empty())
        binding.userListView.showEmptyState(
          image = R.drawable.ic_unathurized,
          message = getString(R.string.want_to_see_contacts),
          tagTitle = getString(R.string.setting_profile_contacts_title)
        ) {
          AppLogger.showConfirmDialog(
            fragment = this@SearchUserFragment,
            message = getString(R.string.contact_read_agreement),
            positiveLabel = getString(R.string.dialog_ok_label),
            onConfirm = {
              navController.navigate(
                "dralarix://user/profile_update/?arg=show_contact_item&come_from=SearchUserFragment".toUri()
              )
            }
          )
        }
        contactsHidden = true
      }
      if (contactsHidden.not()) {
        if (ContextCompat.checkSelfPermission(
            requireContext(), Manifest.permission.READ_CONTACTS
          ) == PackageManager.PERMISSION_GRANTED
        ) {
          showContactList()
        } else {
          AppLogger.showConfirmDialog(
            fragment = this@SearchUserFragment,
            message = getString(R.string.contact_read_agreement),
            positiveLabel = getString(R.string.dialog_ok_label),
            onConfirm = {
              val builder = PermissionManager.request(
                this@SearchUserFragment, Manifest.permission.READ_CONTACTS
              )
              val permissionRequester = builder.build()
              val callback2 = object : Callback {
                override fun onResult(granted: List<PermissionStatus>) {
                  if (PermissionUtils.allGranted(granted)) {
                    showContactList()
                  } else {
                    AppLogger.showFragmentSnackbar(
                      this@SearchUserFragment,
                      getString(R.string.permission_access_required)
                    )
                  }
                  permissionRequester.unregister(this)
                }
              }
              permissionRequester.setCallback(callback2)
              permissionRequester.start()
            }
          )
        }
      }
    }
  }

  /**
   * Shop mode reuses the user list, collecting viewModel.followingFlow.
   */
  private fun setToShopMode() {
    viewModel.recommendType = RecommendType.ShopContact
    binding.userListView.setup(
      adapter = userListAdapter!!,
      layoutType = DralarixListView.LayoutType.LINEAR
    )
    userListAdapter?.loadingVisible = false
    viewModel.currentFlow = viewModel.followingFlow
    getUserList()
  }

  /**
   * Official mode collects viewModel.suggestionsFlow; only loadContent reaches it.
   */
  private fun setToOfficialMode() {
    viewModel.recommendType = RecommendType.Official
    binding.userListView.setup(
      adapter = userListAdapter!!,
      layoutType = DralarixListView.LayoutType.LINEAR
    )
    userListAdapter?.loadingVisible = false
    viewModel.currentFlow = viewModel.suggestionsFlow
    getUserList()
  }

  /**
   * Icon, mode flag and panel visibility change only when the requested state differs. The recent
   * adapter is attached on the first entry into recent mode; with the state unchanged and text
   * present, the panel is hidden and pull-to-refresh set again.
   */
  private fun setFocusStateToFragments(newRecentStat: Boolean) {
    AppLogger.logDebug("newRecentStat: $newRecentStat")
    if (newRecentStat != isInRecentMode) {
      if (newRecentStat) {
        binding.searchIcon.setImageResource(R.drawable.ic_baseline_arrow_back_24)
      } else {
        binding.searchIcon.setImageResource(R.drawable.search_icon)
      }

      isInRecentMode = newRecentStat

      if (isInRecentMode) {
        if (binding.recentLayout.recentRecyclerView.getAdapter() == null) {
          binding.recentLayout.recentRecyclerView.setAdapter(recentListAdapter)
        }
        binding.recentLayout.recentContainer.visibility = View.VISIBLE
      } else {
        binding.recentLayout.recentContainer.visibility = View.GONE
      }
    } else {
      val textSize = binding.searchView.text?.length
      if (textSize != null && textSize > 0) {
        binding.recentLayout.recentContainer.visibility = View.GONE
        binding.userListView.setOnRefresh {
          userListAdapter!!.refresh()
        }
      }
    }
  }

  /**
   * More than two characters, so a search needs at least three.
   */
  private fun setSearchTextChangeToFragments(text: String) {
    if (text.length > 2) {
      search(text)
    }
  }

  /**
   * Listeners index recentList at click time, so positions refer to its current order.
   */
  private fun setupAdapters() {

    recentListAdapter = RecentListAdapter(
      dataset = recentList,
      listener = object : RecentListAdapter.Listener {
        override fun onItemClick(position: Int) {
          // The username is read before addToRecentSearch moves this entry to index 0, after which
          // recentList[position] may be a different user.
          val username = recentList[position].user.username
          addToRecentSearch(recentList[position])
          navController.navigate("dralarix://user/?user_name=$username&come_from=SEARCH_USER".toUri())
        }

        // Removal is shown and saved at once.
        override fun onDeleteClick(position: Int) {
          recentList.removeAt(position)
          recentListAdapter?.notifyDataSetChanged()
          RecentSearchs.saveRecents(recentList)
        }

        override fun onStoryClick(user: User) {
          viewModel.loadStory(user.id)
        }
      })

    userListAdapter = UserSuggestionAdapter(
      referrer = "SEARCH_USER",
      listener = object : UserSuggestionAdapter.Listener {
        override fun onActionClick(apiUrl: String, user: User, pagePosition: Int) {
          viewModel.callFollowAction(
            apiUrl, user, pagePosition
          )
        }

        // From search results only, the query is forgotten, so a rebuilt view loads followersFlow
        // again, and the user is added to recents. The user is sent as URL-encoded JSON in the
        // deep link.
        override fun onProfileClick(userInfo: UserInfo) {
          if (viewModel.currentFlow == viewModel.userFlow) {
            currentSearchText = ""
            addToRecentSearch(userInfo)
          }
          val decodeMissuploadAvatar = URLEncoder.encode(
            Gson().toJson(userInfo.user), "utf-8"
          )
          navController.navigate(
            "dralarix://user/?user=$decodeMissuploadAvatar&come_from=SEARCH_USER".toUri()
          )
        }

        override fun onStoryClick(user: User) {
          viewModel.loadStory(user.id)
        }
      })

    contactsListAdapter = ContactAdapter(
      contactList,
      "SEARCH_USER",
      object : ContactAdapter.ContactAdapterListener {
        override fun onActionClick(apiUrl: String, userId: Long, position: Int) {
          viewModel.followUser(
            apiUrl, userId, position
          )
        }

        // A contact is wrapped in a UserInfo with an empty Profile and null fields so it can be
        // stored in recents like a search result.
        override fun onProfileClick(user: User) {
          val userInfo = UserInfo(
            user = user,
            message = null,
            profile = Profile(),
            status = null,
            newUser = null
          )
          addToRecentSearch(userInfo)
          val decodeMissuploadAvatar = URLEncoder.encode(
            Gson().toJson(user), "utf-8"
          )
          navController.navigate(
            "dralarix://user/?user=$decodeMissuploadAvatar&come_from=SEARCH_USER".toUri()
          )
        }

        override fun onStoryClick(user: User) {
          viewModel.loadStory(user.id)
        }
      })
  }

  /**
   * Adds a vertical divider between recent-search rows each time the view is created.
   */
  private fun setUpRecentList() {
    binding.recentLayout.recentRecyclerView.addItemDecoration(
      DividerItemDecoration(
        context, DividerItemDecoration.VERTICAL
      )
    )
  }

  /**
   * Contact rows are shown from contactList, filled by the phoneContactsLive observer. Phone
   * numbers are read with the application context instead of the fragment's.
   */
  internal fun showContactList() {
    showLoading()
    // Reading contacts runs in ApplicationScope, which outlives this fragment. So the fragment
    // must still be at least CREATED before the upload, and still have its view before the
    // adapter is touched on the main thread.
    ApplicationScope.launch {
      var phoneNumbers = PhoneNumberReader.readPhoneNumbers(
        DralarixApp.getInstance()
      )
      withContext(Dispatchers.Main) {
        hideLoading()
        // hideLoading runs either way (it dismisses the loading dialog, not a view). The adapter
        // swap also needs the view; the upload depends on the lifecycle state.
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
          if (view != null) binding.userListView.setAdapter(contactsListAdapter)
          viewModel.uploadPhoneList(phoneNumbers)
        }
      }
    }
  }

  /**
   * Set by setUpTabs; search() uses it to select the first tab or clear the selection.
   */
  private var tabAdapter: CategoryAdapter2? = null

  private fun setUpTabs() {
    binding.tabsRecyclerView.apply {
      // reverseLayout is true, so the items are laid out from the end of the row.
      layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, true)

      tabAdapter = CategoryAdapter2(
        createTabs()
      )

      adapter = tabAdapter
    }
    // Users without a token get no tabs.
    if (UserSettings.token.isEmpty()) {
      binding.tabsRecyclerView.visibility = View.GONE
    }
  }
}
