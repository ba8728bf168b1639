/*
 * Gson-mapped server limits and switches for video uploads and hashtag trends, plus nested ad
 * settings.
 */
package com.dralarix.android.data;

import com.google.gson.annotations.SerializedName;

public class Configuration {
    @SerializedName("VIDEO_DURATION_LIMIT_SECONDS")
    public int maxVideoDurationInSecond;

    /**
     * This is an int, so a JSON value above 2147483647 makes parsing fail.
     */
    @SerializedName("VIDEO_SIZE_LIMIT_BYTES")
    public int maxVideoSizeInBytes;

    @SerializedName("VIDEO_CONVERT_FFMPEG_COMMAND")
    public String videoConvertCommand;

    @SerializedName("HASHTAG_TRENDS_IN_SUBMIT_POST_ENABLED")
    public boolean isHashtagTrendsEnabled;

    @SerializedName("ADVERTISEMENT")
    public AdsConfig adsConfig;
}
