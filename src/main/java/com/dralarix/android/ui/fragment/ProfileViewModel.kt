package com.dralarix.android.ui.fragment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dralarix.android.R
import com.dralarix.database.model.user.User
import com.dralarix.database.model.user.UserInfo
import kotlinx.coroutines.launch
import unnamed.ApiEndpoints
import unnamed.BasePagedListViewModel
import unnamed.CategoryRepository2
import unnamed.UserRepository2

/**
 * The profile screen's user (loaded by name), its posts (the pages at url) and the follow and
 * block actions on it.
 */
class ProfileViewModel(private val userRepository: UserRepository2, repository: CategoryRepository2) : BasePagedListViewModel(repository) {

    var user: User? = null
    var isOwnProfile = false

    /** The posts' list URL; setting it loads that list. */
    var url: String? = null
        set(value) {
            field = value
            value?.let { loadUrl(it) }
        }

    private val userInfo = MutableLiveData<UserInfo>()
    private val error = MutableLiveData<String>()
    private val blockState = MutableLiveData<Boolean>()
    val followStateLiveData = MutableLiveData<Boolean>()

    fun userInfoLiveData(): LiveData<UserInfo> = userInfo
    fun errorLiveData(): LiveData<String> = error
    fun blockStateLiveData(): LiveData<Boolean> = blockState

    fun loadUser(userName: String) {
        viewModelScope.launch {
            safeCall({ userRepository.getUserInfo(userName) as UserInfo }, onError = {
                error.value = it ?: resources.getString(R.string.error)
            })?.let {
                user = it.user
                userInfo.value = it
            }
        }
    }

    /** Loads the shown user's info again. */
    fun refresh() {
        user?.username?.let { loadUser(it) }
    }

    /** Follows the user (a request, for a private one), or unfollows or withdraws the request. */
    fun follow() {
        val user = user ?: return
        val url = when {
            user.isPendingRequest -> ApiEndpoints.getInstance().removeFollowRequestUrl
            user.isFollowByUser -> ApiEndpoints.getInstance().unfollowUrl
            else -> ApiEndpoints.getInstance().followUrl
        }
        viewModelScope.launch {
            safeCall({ userRepository.sendRequest(url.format(user.id)) })?.let {
                if (user.isPendingRequest || user.isFollowByUser) {
                    user.isPendingRequest = false
                    user.isFollowByUser = false
                } else if (user.isPrivate) user.isPendingRequest = true
                else user.isFollowByUser = true
                followStateLiveData.value = user.isFollowByUser
            }
        }
    }

    /** Blocks the user, or unblocks one blocked before. */
    fun block() {
        val user = user ?: return
        viewModelScope.launch {
            safeCall({ if (user.isBlockByUser) userRepository.unblockUser(user.id!!) else userRepository.blockUser(user.id!!) })?.let {
                blockState.value = !user.isBlockByUser
            }
        }
    }
}
