/*
 * Maps version details from JSON; VersionCode is a String, so as text "10" sorts before "9".
 */
package com.dralarix.android.data;

import com.google.gson.annotations.SerializedName;

public class NewVersion {

    @SerializedName("name")
    public String Message;

    @SerializedName("version")
    public String AppVersion;

    @SerializedName("version_code")
    public String VersionCode;

    @SerializedName("file")
    public String DirectPath;
}
