/*
 * Shows a user's profile as a paged list of posts under a header adapter, joined through a
 * ConcatAdapter. onViewCreated picks whose profile to show from the "user" JSON argument, then the
 * "user_name" argument, then the signed-in user in UserSettings, and sets up the header to match.
 * It then observes the view model's user-info, error, follow and block live data. The user-info
 * observer redraws the header, copies the viewer's own data back into UserSettings and the
 * activity, and loads posts once the viewer may see them. Guest users get only a login prompt: no
 * adapters, observers or click listeners are set up.
 */
package com.dralarix.android.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.paging.PagingData
import com.dralarix.android.R
import com.dralarix.android.activities.MainActivity
import androidx.recyclerview.widget.ConcatAdapter
import unnamed.HeaderClickListener
import unnamed.ListItemAdapter
import unnamed.ProfileHeaderAdapter
import unnamed.ListItem
import unnamed.BasePagedListFragment
import unnamed.ProfileViewModel
import unnamed.AppState
import unnamed.JsonParser
import androidx.lifecycle.Observer
import unnamed.ProfileOptionClickListener
import unnamed.SwitchAccountClickListener
import com.dralarix.database.utils.UserSettings
import com.dralarix.database.model.user.User
import org.koin.androidx.viewmodel.ext.android.viewModel

class ProfileFragment : BasePagedListFragment<ListItem, ProfileViewModel>() {

    var adapterHolder: ListItemAdapter? = null
    /**
     * Throws until onViewCreated assigns adapterHolder, so it must not be read for guests or
     * before the view exists.
     */
    private val presenter get() = adapterHolder!!
    private val listView @JvmName("profileListView") get() = getListView()
    private val layoutId = R.layout.fragment_profile
    override fun getListViewId() = R.id.listView

    /** The profile's details head its list: the list goes back to its top. */
    fun showProfileDetails() = listView.recyclerView.scrollToPosition(0)

    /**
     * Built on first use, so requireContext() is only reached once the fragment is attached; the
     * same instance then stays for the fragment's lifetime, across view re-creation.
     */
    internal val headerAdapter: ProfileHeaderAdapter by lazy<ProfileHeaderAdapter> {
        ProfileHeaderAdapter(requireContext(),
                HeaderClickListener(this))
    }

    @get:JvmName("profileViewModel") private val viewModel: ProfileViewModel by viewModel()

    override fun getViewModel() = viewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Returning here leaves adapterHolder null, so the later observers and listeners, which
        // read presenter, are never registered.
        if (isGuestUser()) {
            requireView().findViewById<ImageButton>(R.id.switchAccountButton).visibility = View.GONE
            listView.showMessage(
                    R.drawable.profile_unlock,
                    getString(R.string.profile_guest_title),
                    getString(R.string.profile_guest_user),
                    getString(R.string.login),
                    { goToLogin() }
            )
            return
        }

        // The list's own adapter is kept as the post presenter and placed after the header, so the
        // header is row 0.
        adapterHolder = listView.adapter as ListItemAdapter
        listView.setAdapter(ConcatAdapter(headerAdapter, presenter))
        listView.setEmptyListErrorMessage(getString(R.string.error))

        val userJson = arguments?.getString("user")
        val userName = arguments?.getString("user_name")

        // The `?:` chain takes the first source that is present. Because apply returns the
        // non-null name, run is reached only when both arguments are missing. A name that isn't
        // the viewer's leaves viewModel.user null, so the user is fetched later through loadUser.
        userJson?.let{
            viewModel.user = JsonParser().fromJson(userJson, User::class.java)
            // For example, a parsed user with id 42 and a signed-in user with id 42 marks the
            // profile as the viewer's own.
            viewModel.isOwnProfile = (viewModel.user?.id == UserSettings.user.id)
            headerAdapter.isOwnProfile = viewModel.isOwnProfile
        } ?: userName?.apply {
            if (userName == UserSettings.user.username) {
                viewModel.isOwnProfile = true
                headerAdapter.isOwnProfile = true
            }
        } ?: run {
            viewModel.isOwnProfile = true
            headerAdapter.isOwnProfile = true
            viewModel.user = UserSettings.user
        }

        headerAdapter.user = viewModel.user
        if (viewModel.isOwnProfile) {
            headerAdapter.profile = UserSettings.profile
        } else requireView().findViewById<ImageButton>(R.id.switchAccountButton).visibility = View.GONE
        // The header is redrawn now with what is known locally, before any network result arrives.
        headerAdapter.notifyDataSetChanged()

        viewModel.userInfoLiveData().observe(viewLifecycleOwner,  { userInfo ->
            userInfo?.let {
                headerAdapter.user = it.user
                headerAdapter.profile = it.profile
                // This is recomputed from the fetched user, since the "user_name" path may have
                // had no user object to compare ids with.
                viewModel.isOwnProfile = (it.user.id == UserSettings.user.id)
                headerAdapter.isOwnProfile = viewModel.isOwnProfile
                headerAdapter.notifyDataSetChanged()
                if (viewModel.isOwnProfile) {
                    UserSettings.user = it.user
                    // A null profile in the response keeps the stored profile rather than clearing
                    // it.
                    UserSettings.profile = it.profile ?: UserSettings.profile
                    (activity as MainActivity).updateUserState()
                }
                requireView().findViewById<ImageView>(R.id.officialView).visibility = if (it.user.isOfficial) View.VISIBLE else View.GONE
                requireView().findViewById<TextView>(R.id.usernameTextView).text = it.user.username ?: getString(R.string.account)
                if (it.user.isPrivate && !it.user.isFollowByUser) {
                    listView.showMessage(
                            R.drawable.profile_lock,
                            getString(R.string.profile_private),
                            getString(R.string.profile_private_desc))
                } else {
                    // Posts load only while the list is empty, so repeated user-info emissions
                    // don't restart paging.
                    if (presenter.getItemCount() == 0) {
                        loadUrl(String.format(AppState.getInstance().profileUrlFormat, it.user.id))
                    }
                }
            }
        })

        viewModel.errorLiveData().observe(viewLifecycleOwner, Observer<String> { error ->
            listView.showMessage(
                    R.drawable.post_delete,
                    getString(R.string.profile_error),
                    error)

            // After an error the header buttons are detached and the header is flagged, so the
            // options and switch-account actions stop responding.
            requireView().findViewById<ImageButton>(R.id.profileOptionButton).setOnClickListener(null)
            requireView().findViewById<ImageButton>(R.id.switchAccountButton).setOnClickListener(null)
            headerAdapter.isErrorShown = true
        })

        // With a known user whose posts may be shown, posts load at once. Otherwise they load
        // from the user-info observer once the user arrives.
        if (viewModel.user != null) {
            viewModel.refresh()
            // A private profile the viewer doesn't follow loads nothing unless it is the viewer's
            // own. For example, isPrivate=true and isFollowByUser=false skips the load for another
            // user.
            if (viewModel.isOwnProfile || !(viewModel.user!!.isPrivate && !viewModel.user!!.isFollowByUser)) {
                loadUrl(String.format(AppState.getInstance().profileUrlFormat, viewModel.user!!.id))
            }
        } else if (userName != null) {
            viewModel.loadUser(userName)
        }

        viewModel.followStateLiveData.observe(viewLifecycleOwner, Observer<Boolean> {
            headerAdapter.user = viewModel.user
            headerAdapter.notifyDataSetChanged()
        })

        // Blocking clears the listed posts; unblocking loads them again
        viewModel.blockStateLiveData().observe(viewLifecycleOwner, Observer<Boolean> { isBlocked ->
            viewModel.user!!.isBlockByUser = isBlocked
            // Blocking also clears both follow flags locally, so the header stops showing a follow
            // relation.
            if (isBlocked) {
                presenter.submitData(lifecycle, PagingData.empty())
                viewModel.user!!.isFollowByUser = false
                viewModel.user!!.isFollowMe = false
            } else {
                // The paging URL is set before refresh so the reload fetches this user's posts.
                viewModel.url = String.format(AppState.getInstance().profileUrlFormat, viewModel.user!!.id)
                presenter.refresh()
            }
            headerAdapter.user = viewModel.user
            headerAdapter.notifyDataSetChanged()
        })

        // Pull-to-refresh reloads posts and also the user, by id when a user is known or by name
        // otherwise.
        listView.setOnRefresh {
            presenter.refresh()
            if (viewModel.user != null) {
                viewModel.refresh()
            } else if (userName != null) {
                viewModel.loadUser(userName)
            }
        }

        requireView().findViewById<ImageButton>(R.id.profileOptionButton).setOnClickListener(ProfileOptionClickListener(this))
        requireView().findViewById<ImageButton>(R.id.switchAccountButton).setOnClickListener(SwitchAccountClickListener(this))


    }

    override fun getLayout(): Int {
        return layoutId
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        const val DEFAULT_ID = 0
    }




}
