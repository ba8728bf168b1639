/*
 * Registration step that reads the device's phone numbers, uploads them through the view model,
 * and lists the matching users so the new account can follow them singly or all at once before
 * going on to the profile preview step. Numbers are read on the IO dispatcher and passed to
 * uploadPhoneList, and the matches come back through contactResultLive into the contacts list the
 * adapter renders. The view model's inviting flag survives view recreation and drives the locked
 * state: while it is true, the buttons, Back and adapter interaction stay disabled, and the cached
 * phoneContactsLive list is shown instead of being read again. Forward navigation goes through
 * openNextStep.
 */
package com.dralarix.android.ui.fragment.auth

import android.Manifest
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.fondesa.kpermissions.PermissionStatus
import com.fondesa.kpermissions.allGranted
import com.fondesa.kpermissions.extension.permissionsBuilder
import com.fondesa.kpermissions.request.PermissionRequest
import com.google.gson.Gson
import com.dralarix.android.R
import com.dralarix.android.util.base.DataBindingFragment
import com.dralarix.database.model.user.User
import java.net.URLEncoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.EventObserver
import unnamed.FragmentContactsStepBinding
import unnamed.PhoneNumberReader
import unnamed.RegisterStep
import unnamed.UserListAdapter
import unnamed.UserViewModel
import unnamed.navigateToStep
import unnamed.showToast

class ContactsStepFragment : DataBindingFragment<FragmentContactsStepBinding, UserViewModel>(R.layout.fragment_contacts_step) {

    override val viewModel: UserViewModel by viewModel()

    /**
     * Handed to the adapter at creation; showContacts replaces its contents in place and then
     * notifies the adapter instead of building a new one.
     */
    private val contacts = ArrayList<User>()

    /**
     * Starts disabled and is switched by onViewCreated and setFollowingAll; its enabled state also
     * serves as the flag the on-screen back buttons check before popping.
     */
    private val followAllBackCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            // Enabled while a follow-all request is in flight, so Back does nothing until
            // the callback is disabled again.
        }
    }

    private val contactsAdapter by lazy {
        UserListAdapter(
            contacts,
            "REGISTER",
            object : UserListAdapter.UserActionListener {
                override fun onUserClick(user: User) {
                    // The user is serialized to JSON and URL-encoded so it can travel as a single
                    // query parameter of the deep link.
                    val encodedUser = URLEncoder.encode(Gson().toJson(user), "utf-8")
                    navController.navigate(Uri.parse("dralarix://user/?user=$encodedUser&come_from=REGISTER"))
                }

                override fun onActionClick(endpointPath: String, userId: Long, position: Int) {
                    // The outcome arrives later through followSuccessLive, which updates the
                    // adapter by endpoint path and user id.
                    viewModel.followUser(endpointPath, userId, position)
                }
            }
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.contactsRV.adapter = contactsAdapter
        // Restores the lock when the view is recreated mid-request, since inviting lives in the
        // view model and outlives the view.
        contactsAdapter.interactionLocked = viewModel.inviting

        followAllBackCallback.isEnabled = viewModel.inviting
        // Registered against viewLifecycleOwner so the callback is dropped with the view and not
        // added twice after recreation.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, followAllBackCallback)

        // Back buttons: pop unless a follow-all request is running.
        binding.promptBackButton.setOnClickListener {
            if (!followAllBackCallback.isEnabled) findNavController().popBackStack()
        }
        binding.backButton.setOnClickListener {
            if (!followAllBackCallback.isEnabled) findNavController().popBackStack()
        }

        // Skip this step, or ask for the contacts permission.
        binding.notNowButton.setOnClickListener { openNextStep() }
        binding.syncButton.setOnClickListener { requestContactsPermission() }

        // Both continue to the next step.
        binding.skipButton.setOnClickListener { openNextStep() }
        binding.emptyContinueButton.setOnClickListener { openNextStep() }

        // Follows the listed contacts and continues once that is done; with nothing to follow
        // it just continues.
        binding.followAllButton.setOnClickListener { followAllAndContinue() }

        viewModel.contactResultLive.observe(viewLifecycleOwner, EventObserver { users ->
            showContacts(users)
        })

        viewModel.followSuccessLive.observe(viewLifecycleOwner, EventObserver { (path, userId) ->
            contactsAdapter.applyActionResult(path, userId)
        })

        // The adapter's follow states are updated from the returned ids before leaving the step.
        viewModel.inviteSuccessLive.observe(viewLifecycleOwner, EventObserver { ids ->
            contactsAdapter.updateFollowStates(ids)
            openNextStep()
        })

        // A failed request unlocks the screen so the user can retry or skip.
        viewModel.inviteErrorLive.observe(viewLifecycleOwner, EventObserver { message ->
            setFollowingAll(false)
            showToast(message)
        })

        // While a follow-all request is running, show the contacts already loaded instead of reading them again.
        val cached = if (viewModel.inviting) viewModel.phoneContactsLive.value else null
        // Order matters: the cached list wins while a request runs; otherwise the permission
        // decides between loading now and showing the sync prompt.
        when {
            cached != null -> showContacts(cached)
            hasContactsPermission() -> loadContacts()
            else -> showPromptState()
        }

        // Applied last because showContacts hides the progress bar; setFollowingAll shows it again
        // while the request is still running.
        if (viewModel.inviting) setFollowingAll(true)
    }

    private fun followAllAndContinue() {
        // With no one left to follow, the step continues at once without sending a request.
        val ids = contactsAdapter.unfollowedUsers
        if (ids.isEmpty()) {
            openNextStep()
        } else {
            // Locks the screen before the request starts so no second tap or navigation can begin
            // while it runs.
            setFollowingAll(true)
            viewModel.inviteContacts(ids)
        }
    }

    private fun hasContactsPermission(): Boolean = ContextCompat.checkSelfPermission(
        requireContext(), Manifest.permission.READ_CONTACTS
    ) == PackageManager.PERMISSION_GRANTED

    private fun requestContactsPermission() {
        val request = permissionsBuilder(Manifest.permission.READ_CONTACTS).build()
        request.addListener(object : PermissionRequest.Listener {
            override fun onPermissionsResult(result: List<PermissionStatus>) {
                if (result.allGranted()) {
                    loadContacts()
                } else {
                    // Not granted: move on to the next step.
                    openNextStep()
                }
                // Detached after the first result so this one-shot listener does not stay attached
                // to the request.
                request.removeListener(this)
            }
        })
        request.send()
    }

    fun loadContacts() {
        binding.progressBar.visibility = View.VISIBLE
        binding.syncPromptLayout.visibility = View.GONE
        // Runs in the view's lifecycle scope, so the read and upload start are cancelled if the
        // view is destroyed first.
        viewLifecycleOwner.lifecycleScope.launch {
            // Read phone numbers in the background
            val numbers = withContext(Dispatchers.IO) {
                PhoneNumberReader.readPhoneNumbers(requireContext())
            }
            // The matching users come back through contactResultLive, which calls showContacts.
            viewModel.uploadPhoneList(numbers)
        }
    }

    private fun showContacts(list: List<User>) {
        contacts.clear()
        contacts.addAll(list)
        contactsAdapter.notifyDataSetChanged()

        binding.progressBar.visibility = View.GONE
        binding.syncPromptLayout.visibility = View.GONE
        binding.contactsToolbar.visibility = View.VISIBLE
        binding.contactsListLayout.visibility = View.VISIBLE

        // An empty result shows the empty layout, whose own continue button takes the place of the
        // hidden bottom bar.
        if (list.isEmpty()) {
            binding.contactsRV.visibility = View.GONE
            binding.emptyContactsLayout.visibility = View.VISIBLE
            binding.contactsBottomBar.visibility = View.GONE
        } else {
            binding.contactsRV.visibility = View.VISIBLE
            binding.emptyContactsLayout.visibility = View.GONE
            binding.contactsBottomBar.visibility = View.VISIBLE
        }
    }

    private fun showPromptState() {
        binding.syncPromptLayout.visibility = View.VISIBLE
        binding.contactsToolbar.visibility = View.GONE
        binding.contactsListLayout.visibility = View.GONE
        binding.contactsBottomBar.visibility = View.GONE
        binding.progressBar.visibility = View.GONE
    }

    private fun setFollowingAll(loading: Boolean) {
        binding.progressBar.visibility = if (loading) View.VISIBLE else View.GONE
        binding.followAllButton.isEnabled = !loading
        binding.skipButton.isEnabled = !loading
        binding.emptyContinueButton.isEnabled = !loading
        // Also block the back buttons while a follow-all request is running.
        binding.backButton.isEnabled = !loading
        binding.promptBackButton.isEnabled = !loading
        // Enabling this callback makes system Back a no-op and also makes the back button click
        // handlers skip popBackStack.
        followAllBackCallback.isEnabled = loading
        contactsAdapter.interactionLocked = loading
    }

    private fun openNextStep() {
        // Disabling the continue buttons first keeps quick repeated taps from triggering
        // navigation twice.
        binding.followAllButton.isEnabled = false
        binding.skipButton.isEnabled = false
        binding.notNowButton.isEnabled = false
        binding.emptyContinueButton.isEnabled = false
        navigateToStep(this, RegisterStep.ProfilePreview)
    }
}
