package unnamed

import com.dralarix.android.session.UserConfig
import com.dralarix.android.util.settings.AppSettings
import com.dralarix.database.model.user.Account
import com.dralarix.database.model.user.Profile
import com.dralarix.database.model.user.User
import com.dralarix.database.model.user.UserInfo
import com.dralarix.database.utils.UserSettings

/**
 * Finds the first account in this list matching [predicate] that has a valid token.
 * It will fall back to the last matching account if none has a token.
 *
 * @param predicate filter for the account list
 * @return the first matching account with a token or the last matching account
 */
fun List<Account>.findFirstValidAccount(predicate: (Account) -> Boolean): Account {
    // last() throws NoSuchElementException when no account matches the predicate.
    val filteredList = this.filter(predicate)
    // try to find someone with a token. If not return just the last one
    return filteredList.firstOrNull { acc -> acc.hasToken() }
        ?: filteredList.last()
}

/** Whether the token of this account is not blank */
fun Account.hasToken(): Boolean {
    return this.user.token.isNotBlank()
}

/** Whether the currently logged in user equals the given [accountId] */
fun isActiveAccount(accountId: Long?): Boolean {
    // A null id never counts as active, even when the current user's id is null.
    return accountId != null && accountId == UserSettings.user.id
}

fun updateActiveUser(responseUser: User, accountProfile: Profile?) {
    // if the given user is not active, do nothing
    if (!isActiveAccount(responseUser.id)) return

    // in some cases we don't have a token, use the current one
    val newUser = responseUser.copy(
        token = responseUser.token.ifEmpty { UserSettings.token }
    )

    // User, profile and account list change together: any exception rolls back and is rethrown, so
    // commit runs only on success.
    UserSettings.beginBulkEdit()
    try {
        UserSettings.user = newUser
        if (accountProfile != null) {
            UserSettings.profile = accountProfile
        }
        UserSettings.accountList = UserSettings.accountList.map { account ->
            if (account.user.id == newUser.id) {
                // The old profile is kept when none is given; the unread chat count is always
                // carried over.
                Account(newUser, accountProfile ?: account.profile, account.unreadChatCount)
            } else {
                account
            }
        }
    } catch (e: Exception) {
        UserSettings.cancelBulkEdit()
        throw e
    }
    UserSettings.commitBulkEdit()
}

fun updateActiveUserInfo(userInfo: UserInfo) {
    updateActiveUser(userInfo.user, userInfo.profile)
}

/**
 * Stores [userInfo] as the active account, replacing its entry in [UserSettings.accountList]
 * or appending it when it is not in the list yet
 */
fun replaceAccounts(userInfo: UserInfo) {
    val newUser = userInfo.user
    // Throws when the profile is null, before any setting is written.
    val newProfile = userInfo.profile!!

    // Accounts without an id are deduplicated by username; the first entry of each group is kept.
    val duplicateRemoved = UserSettings.accountList.distinctBy { it.user.id ?: it.user.username }

    val newList = if (duplicateRemoved.any { it.user.id == newUser.id }) {
        duplicateRemoved.map { account ->
            if (account.user.id == newUser.id) {
                Account(newUser, newProfile, account.unreadChatCount)
            } else {
                account
            }
        }
    } else {
        // A newly added account gets the Account constructor's default unread chat count.
        duplicateRemoved + Account(newUser, newProfile)
    }
    // Set outside the transaction, so a rollback below leaves it at 0.
    AppSettings.accountSyncTimestamp = 0L
    // wrap everything in a transaction to ensure atomicity of the update
    UserSettings.beginBulkEdit()
    try {
        UserSettings.token = newUser.token
        UserSettings.profile = newProfile
        UserSettings.user = newUser
        UserSettings.accountList = newList
    } catch (e: Exception) {
        UserSettings.cancelBulkEdit()
        throw e
    }
    UserSettings.commitBulkEdit()
    // The endpoints carry the token they were built with: built again with the new one.
    ApiEndpoints.Companion.clearInstance()
    ApiEndpoints.getInstance()
    UserConfig.setCurrentSession(newUser, newProfile)
}

/**
 * Runs the given [update] action only if the given account id is currently logged in.
 * If not, the action is canceled and a warning is printed to the log
 *
 * @param accountId the target account to check and update
 * @param update the action to run on this account id
 * @return true if the update was run, false if it was canceled
 */
fun runIfActive(accountId: Long?, update: () -> Unit): Boolean {
    if (isActiveAccount(accountId)) {
        update()
        return true
    }

    // The update is not run; the caller learns this only from the false result.
    AppLogger.warn(
        "Dropped an update for account $accountId: the active account is now ${UserSettings.user.id}"
    )
    return false
}


/**
 * Adds or replaces an avatar_v timestamp query parameter on the given URL.
 *
 *  @return the URL with a new avatar_v parameter, or [url] itself if it is null or empty
 */
fun addAvatarVersion(url: String?): String? {
    if (url.isNullOrEmpty()) return url
    // For example, "a.jpg?avatar_v=12" becomes "a.jpg", which then gets "?avatar_v=" and the
    // current time in milliseconds.
    val urlWithoutVersion = "[?&]avatar_v=\\d+".toRegex().replace(url, "")
    // new version is appended to old URL
    val separator = if (urlWithoutVersion.contains('?')) '&' else '?' // check if URL already has a query string
    return urlWithoutVersion + separator + "avatar_v=" + System.currentTimeMillis()
}
