package com.dralarix.android.ui.fragment.chat

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * The screen the chat's action button opens for the recipient (`user_id` extra). No file holds
 * its work (chat mode and its credit cost), so it is an empty screen for now.
 */
class ActMkelaaChat : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
}
