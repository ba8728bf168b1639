package com.dralarix.database.utils

import com.chibatching.kotpref.KotprefModel
import com.dralarix.android.data.AuthUser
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

    /**
     * The older session's user (UserConfig.setCurrentUser) is this one's: the same account keeps
     * what only this one holds, another starts with an empty profile, and no user signs this one out.
     */
    fun setOlderUser(older: AuthUser?) {
        val id = older?.Id?.toLongOrNull()
        if (id != user.id) {
            user = User()
            profile = Profile()
        }
        user = user.copy(id = id, username = older?.Username, avatar = older?.Avatar, token = older?.Token ?: "")
        token = older?.Token ?: ""
    }

    /** The older screens' account list (AndroidUtilities) is this one; a kept account keeps what only this one holds. */
    var olderAccounts: List<com.dralarix.android.data.model.oldapp.Account>
        get() = accountList.map { com.dralarix.android.data.model.oldapp.Account(it.user.username, it.user.id?.toString(), it.user.token) }
        set(value) {
            accountList = value.map { old ->
                accountList.firstOrNull { it.user.id?.toString() == old.userId }
                    ?: Account(User(id = old.userId?.toLongOrNull(), username = old.userName, token = old.token ?: ""), Profile())
            }
        }

    /** What a market purchase carries back as its developer payload: the buyer's id. */
    fun getPurchasePayload() = profile.userId.toString()
}
