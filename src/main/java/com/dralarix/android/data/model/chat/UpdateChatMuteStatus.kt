/*
 * Body that sets whether a chat is muted.
 */
package com.dralarix.android.data.model.chat

data class UpdateChatMuteStatus(val isMuted: Boolean)
