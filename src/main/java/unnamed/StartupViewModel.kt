/*
 * Loads startup configuration and the current user's info from repositories and publishes them
 * through LiveData. fetchStartupData posts the notification count and any app version from the
 * token response. It then hands the response to applyStartupData, which writes DNS, profile, ads
 * and app settings into the global UserSettings, AdsSettings and AppSettings objects on the IO
 * dispatcher. fetchStartupData, loadUserInfo and postErrorLogs each launch a coroutine in
 * viewModelScope and wrap their repository call in safeCall. getStoryAt is a suspend function that
 * the caller runs itself.
 */
package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dralarix.android.data.model.ErrorData
import com.dralarix.android.data.model.settings.AppVersion
import com.dralarix.android.data.model.settings.StartupDataResponse
import com.dralarix.android.data.model.story.Story
import com.dralarix.android.util.settings.AdsSettings
import com.dralarix.android.util.settings.AppSettings
import com.dralarix.database.model.user.UserInfo
import com.dralarix.database.utils.UserSettings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class StartupViewModel(
    private val repository: UserRepository,
    private val userRepository: UserRepository2,
    private val collectionRepository: CollectionRepository2,
    private val storyRepository: StoryRepository,
    private val categoryRepository: CategoryRepository,
) : BaseViewModel() {

    /**
     * Each LiveData is created on first access, so only observed streams are allocated.
     */
    val notificationCountLiveData by lazy { MutableLiveData<Int>() }
    val appVersionLiveData by lazy { MutableLiveData<Event<AppVersion>>() }
    val userInfoLiveData by lazy { MutableLiveData<UserInfo>() }

    var items: ArrayList<Any>? = null
    var errorMessage: String? = null

    var cityName: String = ""

    var countryCode: String = ""

    fun initStartupData() {
        viewModelScope.launch {
        }
    }

    fun fetchStartupData() {
        // The user id is read before the coroutine starts and passed on to applyStartupData, which
        // gives it to runIfActive for the profile update.
        val id = UserSettings.user.id
        viewModelScope.launch {
            safeCall({
                // A null response skips all posting and every settings write.
                repository.fetchToken()?.let { result ->
                    notificationCountLiveData.postValue(result.notificationCount)

                    // An app version is posted only when the response carries one.
                    result.appVersion?.also { appVersionLiveData.postValue(Event(it)) }

                    applyStartupData(result, id)
                }
            })
        }
    }

    fun loadUserInfo() {
        // Nothing is loaded when no user id is stored.
        UserSettings.user.id?.also { currentId ->
            viewModelScope.launch {
                val result = safeCall({
                    userRepository.getUserInfo(currentId.toString())
                })

                // The safeCall result is cast to UserInfo?, and a null result is posted too, so
                // observers must handle null.
                userInfoLiveData.postValue(result as UserInfo?)
            }
        }
    }

    suspend fun getStoryAt(id: Int): Story? {
        // Returns null when there are no highlights, no tray, or an empty tray; otherwise it
        // returns the first story.
        return storyRepository.getUserHighlights(id.toLong())?.tray?.firstOrNull()
    }

    fun postErrorLogs(errorData: ErrorData) {
        AppLogger.logMessage("posting error data...")
        viewModelScope.launch {
            val response = safeCall({
                repository.reportError(errorData)
            }, reportErrors = false)
            AppLogger.logMessage("postErrorLogs response: $response")
        }
    }

    private suspend fun applyStartupData(result: StartupDataResponse, id: Long?) {
        // All settings writes run on the IO dispatcher, and the caller suspends until they finish.
        withContext(Dispatchers.IO) {
            // When the response omits the DNS cache flag, true is used.
            HomeDns.INSTANCE.applyServerSwitch(result.isDnsCacheEnabled ?: true)

            runIfActive(id) {
                UserSettings.profile =
                    UserSettings.profile.copy(
                        credit = result.credit,
                        inviteCode = result.inviteCode
                    )
            }

            // If any assignment throws, cancelBulkEdit is called and the exception rethrown, so
            // commitBulkEdit runs only after every ads value was set.
            AdsSettings.beginBulkEdit()
            try {
                AdsSettings.showAds = result.showAds
                AdsSettings.showNativeAds = result.showNativeAds
                AdsSettings.isTapsellEnabled = result.configuration.adsConfig.isTapsellEnabled
                AdsSettings.isYektaNetEnabled = result.configuration.adsConfig.isYektaNetEnabled
                AdsSettings.isAdmobEnabled = result.configuration.adsConfig.isAdmobEnabled
                AdsSettings.packages = result.adsPackages
            } catch (t: Exception) {
                AdsSettings.cancelBulkEdit()
                throw t
            }
            AdsSettings.commitBulkEdit()

            // A missing alternative logo, night or normal logo, or province list keeps the
            // previously stored value.
            AppSettings.beginBulkEdit()
            // Same begin, cancel-and-rethrow, commit order as the ads block, applied to app
            // settings.
            try {
                AppSettings.videoConvertCommand = result.configuration.videoConvertCommand
                AppSettings.storyConvertCommand = result.configuration.storyConvertCommand
                AppSettings.maxVideoDurationInSecond = result.configuration.maxVideoDurationInSecond
                AppSettings.maxVideoSizeInBytes = result.configuration.maxVideoSizeInBytes
                AppSettings.videoConvertSizeLimitInByte =
                    result.configuration.videoConvertSizeLimitInByte
                AppSettings.maxStoryDurationInSecond = result.configuration.maxStoryDurationInSecond
                AppSettings.maxStorySizeInBytes = result.configuration.maxStorySizeInBytes
                AppSettings.storyConvertSizeLimitInByte =
                    result.configuration.storyConvertSizeLimitInByte
                AppSettings.hashtagTrendsEnabled = result.configuration.isHashtagTrendsEnabled

                // Only positive limits replace the stored value: a limit of 500 is saved, while 0,
                // a negative value or null leaves the previous limit unchanged; the comment limit
                // below follows the same rule.
                result.configuration.maxPostTextLength?.takeIf { it > 0 }?.let {
                    AppSettings.maxPostTextLength = it
                }

                result.configuration.maxCommentLength?.takeIf { it > 0 }?.let {
                    AppSettings.maxCommentLength = it
                }

                result.alternative_logo?.night?.let { AppSettings.nightLogo = it }

                result.alternative_logo?.normal?.let { AppSettings.normalLogo = it }

                AppSettings.showFreeWisButton = result.configuration.showFreeWisButton

                result.provinces?.let { AppSettings.provinces = it }

            } catch (t: Exception) {
                AppSettings.cancelBulkEdit()
                throw t
            }
            AppSettings.commitBulkEdit()
        }
    }

}
