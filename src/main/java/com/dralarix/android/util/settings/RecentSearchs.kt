/*
 * Keeps two lists in Kotpref shared preferences through GsonPreference with a TypeToken of the
 * list type: recently opened users and searched texts. Each setter stores a toList() copy of the
 * caller's list. The several search getters all read the one searches property.
 */
package com.dralarix.android.util.settings

import com.chibatching.kotpref.KotprefModel
import com.dralarix.database.model.user.UserInfo
import com.google.gson.reflect.TypeToken
import unnamed.GsonPreference

/** The users last opened from search and the texts last searched, newest first, kept in shared preferences. */
object RecentSearchs : KotprefModel() {
    var recents: List<UserInfo> by GsonPreference(object : TypeToken<List<UserInfo>>() {}.type, emptyList(), null, commitAllPropertiesByDefault)

    fun saveRecents(list: List<UserInfo>) {
        recents = list.toList()
    }

    /**
     * Empty until first saved; whether writes commit synchronously follows the model's
     * commitAllPropertiesByDefault.
     */
    var searches: List<String> by GsonPreference(object : TypeToken<List<String>>() {}.type, emptyList(), null, commitAllPropertiesByDefault)

    fun getRecentSearches() = searches

    fun getList() = searches

    fun loadSearches() = searches

    fun save(list: List<String>) {
        searches = list.toList()
    }

    fun saveSearches(list: List<String>) = save(list)
}
