/*
 * Shows the other member of a private chat and lets the user block them. The recipient's id is
 * taken from the chat guid, the view model fetches that user, and the observed user fills the
 * avatar, names and block button. The block button is enabled while the recipient is not blocked,
 * and a true block event switches it off.
 */
package com.dralarix.android.ui.fragment.chat

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.dralarix.android.R
import com.dralarix.database.utils.UserSettings
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.ChatViewModel
import unnamed.EventObserver
import unnamed.loadCircleImage

/**
 * The conversation's recipient (ChatFragment's info button, `chat_guid` argument): who they are,
 * and blocking them (ChatViewModel.blockUser).
 */
class RecipientUserInfoFragment : Fragment(R.layout.fragment_recipient_user_info) {
    private val viewModel: ChatViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Throws when the chat_guid argument is missing.
        val guid = requireArguments().getString("chat_guid")!!
        viewModel.chatGuid = guid
        // The guid names both users ("PRIVATE:a:b"); the recipient is the one who is not me.
        val userId = guid.split(":").drop(1).map { it.toLong() }.first { it != UserSettings.user.id }
        // For a guid "PRIVATE:12:34" and my id 12, drop(1) leaves 12 and 34 and first picks 34; a
        // part that is not a number, or no id other than mine, throws.
        viewLifecycleOwner.lifecycleScope.launch { viewModel.fetchRecipient(userId) }
        val blockButton = view.findViewById<TextView>(R.id.blockButton)
        viewModel.recipientUser().observe(viewLifecycleOwner) { user ->
            view.findViewById<ImageView>(R.id.avatarImage).loadCircleImage(user.avatar, R.drawable.placeholder_circle)
            view.findViewById<TextView>(R.id.profileNameText).text = user.profile_name
            view.findViewById<TextView>(R.id.usernameText).text = user.username
            blockButton.isEnabled = !user.isBlockByUser
        }
        viewModel.getBlockedEvents().observe(viewLifecycleOwner, EventObserver<Boolean> { blockButton.isEnabled = !it })
        viewModel.successLiveData.observe(viewLifecycleOwner, EventObserver<String> {
            Toast.makeText(requireContext(), it, Toast.LENGTH_SHORT).show()
        })
        blockButton.setOnClickListener { viewModel.blockUser(userId) }
    }
}
