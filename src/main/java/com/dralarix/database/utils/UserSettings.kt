package com.dralarix.database.utils

import com.chibatching.kotpref.KotprefModel
import com.dralarix.database.model.user.Account
import com.dralarix.database.model.user.Profile
import com.dralarix.database.model.user.User
import com.google.gson.reflect.TypeToken
import unnamed.GsonPreference

/**
 * The signed-in user's session, kept in shared preferences: token, user, profile, unread chat
 * count, the accounts added on this device, the registration step and the last known IP address.
 */
object UserSettings : KotprefModel() {
    var token by stringPref("")
    var user: User by GsonPreference(object : TypeToken<User>() {}.type, User(), null, commitAllPropertiesByDefault)
    var profile: Profile by GsonPreference(object : TypeToken<Profile>() {}.type, Profile(), null, commitAllPropertiesByDefault)
    var unreadChatCount by intPref(0)
    var accountList: List<Account> by GsonPreference(object : TypeToken<List<Account>>() {}.type, emptyList(), null, commitAllPropertiesByDefault)
    var registerStep by stringPref("")
    var userIpAddress by nullableStringPref(null)

    /** What a market purchase carries back as its developer payload: the buyer's id. */
    fun getPurchasePayload() = profile.userId.toString()
}
