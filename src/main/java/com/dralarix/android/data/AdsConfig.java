/*
 * Gson-mapped ad switches, one boolean per upper-case key; any key missing from the JSON leaves
 * its field false.
 */
package com.dralarix.android.data;

import com.google.gson.annotations.SerializedName;

public class AdsConfig {
    @SerializedName("ADMOB_ENABLED")
    public boolean isAdmobEnabled;

    @SerializedName("TAPSELL_ENABLED")
    public boolean isTapsellEnabled;

    @SerializedName("YEKTANET_ENABLED")
    public boolean isYektaNetEnabled;

    @SerializedName("NATIVE_ENABLED")
    public boolean isNativeEnabled;

    @SerializedName("METHOD")
    public boolean method;
}
