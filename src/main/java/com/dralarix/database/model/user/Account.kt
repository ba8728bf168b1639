/*
 * Pairs a user with their profile and a mutable unread chat count that starts at zero.
 */
package com.dralarix.database.model.user

data class Account(
        var user: User,
        var profile: Profile,
        var unreadChatCount: Int = 0
)
