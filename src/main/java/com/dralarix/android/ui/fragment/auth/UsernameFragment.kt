/*
 * Lets a new user pick a username. Each edit sends the trimmed text to
 * UsernameChangeViewModel.checkUsername. The answer in resultLive shows its message, and it
 * enables the next button only when the check succeeded for the text still in the field. A tap on
 * next submits the name through changeUsername. The outcome arrives as a UsernameState on
 * eventFlow and either moves on to the password step or shows an error and enables the button
 * again. Every edit and every submit disables the button first.
 */
package com.dralarix.android.ui.fragment.auth

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.dralarix.android.R
import com.dralarix.android.util.base.DataBindingFragment
import com.dralarix.database.utils.UserSettings
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.EventObserver
import unnamed.FragmentUsernameBinding
import unnamed.UsernameChangeViewModel

/**
 * The first registration step, opened by dralarix://username after a new phone's code: the name is
 * checked as it is typed and set on the server, then the password step follows with it.
 */
class UsernameFragment :
    DataBindingFragment<FragmentUsernameBinding, UsernameChangeViewModel>(R.layout.fragment_username) {

    /**
     * Supplied by Koin's viewModel delegate and scoped to this fragment.
     */
    override val viewModel: UsernameChangeViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.nextButton.isEnabled = false
        binding.usernameET.doAfterTextChanged {
            // Disabled on every edit, so a success for earlier text cannot leave the button on
            // while the new text is being checked.
            binding.nextButton.isEnabled = false
            viewModel.checkUsername(it.toString().trim())
        }
        viewModel.resultLive.observe(viewLifecycleOwner, EventObserver { result ->
            // Only the answer for the name now in the field counts.
            if (result.username == binding.usernameET.text.toString().trim()) {
                binding.usernameMessage.text = result.message.orEmpty()
                binding.nextButton.isEnabled = result.isSuccess
            }
        })
        binding.nextButton.setOnClickListener {
            // Disabled while the change is in flight; only the UsernameHasError and
            // UsernameRequestFailed branches below turn it back on.
            binding.nextButton.isEnabled = false
            viewModel.changeUsername(binding.usernameET.text.toString().trim())
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Collects only while the view is at least STARTED; collection stops when the view
            // stops and starts again when it returns.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.eventFlow.collect { state ->
                    when (state) {
                        // The username passed on is read from UserSettings.user, not from the
                        // field, together with the phone argument this screen received.
                        UsernameChangeViewModel.UsernameState.UsernameChangedSuccessful -> navController.navigate(
                            R.id.passwordFragment,
                            bundleOf("phone" to arguments?.getString("phone"), "username" to UserSettings.user.username)
                        )
                        is UsernameChangeViewModel.UsernameState.UsernameHasError -> {
                            binding.usernameMessage.text = state.message
                            binding.nextButton.isEnabled = true
                        }
                        UsernameChangeViewModel.UsernameState.UsernameRequestFailed -> {
                            binding.usernameMessage.setText(R.string.general_error)
                            binding.nextButton.isEnabled = true
                        }
                    }
                }
            }
        }
    }
}
