package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn

/**
 * The user list screen's view model (written from UserListFragment): pages the users at
 * urlParameter and carries follow changes as (user id, following).
 */
class UserListViewModel(val repository: UserRepository2) : BaseViewModel() {

    lateinit var urlParameter: String

    val followStatus by lazy { MutableLiveData<Pair<Long, Boolean>>() }

    val postListFLow = Pager(PagingConfig(pageSize = 15)) {
        PostUrlSource(repository, urlParameter)
    }.flow.cachedIn(viewModelScope)
}
