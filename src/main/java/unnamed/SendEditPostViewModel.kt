package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dralarix.android.networks.NetworkRequestsManager
import com.dralarix.android.session.UserConfig
import com.dralarix.database.model.post.Post
import com.google.gson.JsonObject
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * The send/edit post page: saves an edited post's fields, suggests @users and #hashtags for the
 * word being typed, and loads the categories the post settings offer.
 */
class SendEditPostViewModel : ViewModel() {

    val suggestionList = MutableLiveData<List<String>>()
    val clientCategories = MutableLiveData<List<Any>>()

    /** Sent on its own (not in this model's scope): the page closes as soon as it is sent. */
    fun editPost(post: Post, title: String, text: String, categoryId: Int?, commentDisabled: Boolean) {
        val endPoint = "https://gateway.mediashare.example/api/v1/post/" + post.id + "/?token=" + UserConfig.getClientToken()
        NetworkRequestsManager.getInstance().editPost(endPoint, title, text, categoryId ?: 0, commentDisabled.toString()) { _, _ -> }
    }

    /** word starts with "@" (users) or "#" (hashtags); each suggestion keeps that prefix. */
    fun searchSuggestions(word: String) {
        val endpoints = ApiEndpoints.getInstance()
        val isTag = word.startsWith("#")
        val url = String.format(if (isTag) endpoints.hashtagAutocompleteUrl else endpoints.userSearchUrl, java.net.URLEncoder.encode(word.substring(1), "utf-8"))
        NetworkRequestsManager.getInstance().getUsers(url) { result, isError ->
            if (isError || result == null) return@getUsers
            val json = JsonParser().fromJson(result, JsonObject::class.java)
            val list = json.getAsJsonArray(if (isTag) "hashtags" else "objects") ?: return@getUsers
            suggestionList.postValue(list.map {
                if (isTag) "#" + it.asJsonObject["key"].asString else "@" + it.asJsonObject["username"].asString
            })
        }
    }

    suspend fun loadClientCategories() = suspendCoroutine { cont ->
        NetworkRequestsManager.getInstance().getCategories { result, isError ->
            if (!isError && result != null)
                clientCategories.postValue(JsonParser().fromJson(result, JsonObject::class.java).getAsJsonArray("objects")?.toList() ?: emptyList())
            cont.resume(Unit)
        }
    }
}
