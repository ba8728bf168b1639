package com.dralarix.android.util.settings

import com.chibatching.kotpref.KotprefModel

/**
 * The ads settings the startup data sets, kept in shared preferences.
 */
object AdsSettings : KotprefModel() {
    /** Affiliate items are placed in the middle of a stream's page. */
    var isAffiliateEnabled by booleanPref(false)
    var showAds by booleanPref(false)
    var showNativeAds by booleanPref(false)
    var isTapsellEnabled by booleanPref(false)
    var isYektaNetEnabled by booleanPref(false)
    var isAdmobEnabled by booleanPref(false)
    var packages: List<com.dralarix.android.data.Package>? by unnamed.GsonPreference(object : com.google.gson.reflect.TypeToken<List<com.dralarix.android.data.Package>?>() {}.type, null, null, commitAllPropertiesByDefault)
}
