/*
 * Gathers device identifiers and build details, packs them into a PhoneDataV10 and reports them to
 * the server in the background. getDeviceId is the shared source: selector 1 reads the Wi-Fi MAC,
 * 2 reads the Android ID, and any other value hashes a string built from Build field lengths and
 * the Android ID with md5Hex. A single shared instance is reached through the companion's lazy
 * property.
 */
package unnamed

import android.content.Context
import android.net.wifi.WifiManager
import android.os.Build
import android.provider.Settings

import com.dralarix.android.BuildConfig
import com.dralarix.android.app.DralarixApp
import com.dralarix.android.data.model.login.PhoneDataV10
import com.dralarix.android.util.settings.AppSettings
import com.dralarix.database.utils.UserSettings

import kotlinx.coroutines.launch

import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Locale

class DeviceInfoReporter {

    fun phoneData(): PhoneDataV10 {
        // getDeviceId returns a nullable String, and toString turns null into the text "null"
        // rather than failing. The Android ID fills both the first and the fourth constructor
        // slots.
        val androidId = getDeviceId(2).toString()
        val deviceId = getDeviceId(0).toString()
        val macAddress = getDeviceId(1).toString()
        return PhoneDataV10(
            androidId,
            deviceId,
            macAddress,
            androidId,
            "android",
            Build.BRAND,
            deviceModelName,
            Build.VERSION.SDK_INT.toString(),
            "151",
            "com.dralarix.android",
            AppSettings.deviceToken
        )
    }

    fun sendDeviceInfo(regid: String) {
        // The call returns at once. sentRegId is stored only after the server reports success, so
        // a failed or thrown attempt leaves it unchanged and only logs.
        ApplicationScope.launch {
            try {
                val userRepository = UserRepository(ClientProvider.userApiService)
                val res = userRepository.sendDeviceInfo(
                    registrationId = regid,
                    name = deviceModelName,
                    deviceModel = Build.MODEL,
                    manufacturer = Build.MANUFACTURER,
                    osVersion = Build.VERSION.RELEASE,
                    sdkVersion = Build.VERSION.SDK_INT.toString(),
                    appVersion = BuildConfig.VERSION_NAME,
                    locale = Locale.getDefault().language,
                    country = Locale.getDefault().country
                )
                if (res?.isSuccess == true) {
                    AppSettings.sentRegId = regid
                } else {
                    logError("sendDeviceInfo is not Success error message: ${res?.message}")
                }
            } catch (e: Throwable) {
                logError("sendDeviceInfo error: ${e.message}")
            }
        }
        StringBuilder().append(getDeviceId(0)).append("\n").append(getDeviceId(1)).append("\n").append(getDeviceId(2))
        StringBuilder().append(Build.SUPPORTED_ABIS[0]).append("\n").append(Build.SUPPORTED_ABIS[0].length).append("\n").append(Build.SUPPORTED_ABIS[0].length % 10)
    }

    val deviceModelName: String
        get() {
            val manufacturer = Build.MANUFACTURER
            val model = Build.MODEL
            // Case-insensitive check that the model already names its maker. Manufacturer "abc"
            // with model "ABC x1" yields "ABC x1", while model "x1" yields "abc x1".
            return if (model.lowercase(Locale.getDefault()).contains(manufacturer.lowercase(Locale.getDefault())))
                model
            else
                manufacturer + " " + model
        }

    fun getDeviceId(number: Int): String? {
        var macAddress = ""
        var android_id = ""
        // Selector 0 needs both values, so it reads the MAC and the Android ID. A null
        // connectionInfo leaves the MAC empty.
        if (number == 0 || number == 1) {
            val wifiManager =
                DralarixApp.getInstance().applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
            val wInfo = wifiManager.connectionInfo
            if (wInfo != null) {
                macAddress = wInfo.macAddress
            }
        }
        if (number == 0 || number == 2) {
            android_id =
                Settings.Secure.getString(
                    DralarixApp.getInstance().contentResolver,
                    Settings.Secure.ANDROID_ID
                )
        }
        return when (number) {
            1 -> macAddress
            2 -> android_id
            else -> {
                // Each Build field contributes only the last digit of its length. For example, a
                // 12-character MODEL adds "2" and a 7-character BRAND adds "7", so the hashed
                // string is a fixed prefix, seven digits and the Android ID.
                val len =
                    "35" + (Build.BOARD.length % 10) + (Build.BRAND.length % 10) +
                    (Build.SUPPORTED_ABIS[0].length % 10) + (Build.DEVICE.length % 10) +
                    (Build.MANUFACTURER.length % 10) + (Build.MODEL.length % 10) +
                    (Build.PRODUCT.length % 10) + android_id
                md5Hex(len)
            }
        }
    }

    fun md5Hex(s: String): String {
        return try {
            val digest = MessageDigest.getInstance("MD5")
            digest.update(s.toByteArray())
            val messageDigest = digest.digest()
            val hexString = StringBuilder()
            for (aMessageDigest in messageDigest) {
                // Masking with 0xFF maps a negative byte into 0..255, and the loop pads to two
                // digits, so byte 0x0A becomes "0a" and a successful digest gives 32 hex
                // characters.
                var h = Integer.toHexString(0xFF and aMessageDigest.toInt())
                while (h.length < 2)
                    h = "0$h"
                hexString.append(h)
            }
            hexString.toString()
        } catch (e: NoSuchAlgorithmException) {
            // If MD5 is unavailable, the method returns an empty string instead of throwing.
            e.printStackTrace()
            ""
        }
    }

    companion object {
        private val instance_: Lazy<DeviceInfoReporter> = lazy { DeviceInfoReporter() }
        val instance: DeviceInfoReporter get() = instance_.value
    }
}
