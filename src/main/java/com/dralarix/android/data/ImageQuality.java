/*
 * Groups three versions of one image, read from the "original", "thumbnail" and "low_resolution"
 * keys as ImageObject values.
 */
package com.dralarix.android.data;

import com.google.gson.annotations.SerializedName;

public class ImageQuality {
    @SerializedName("original")
    public ImageObject ImageOriginal;
    @SerializedName("thumbnail")
    public ImageObject ImageThumbnail;
    @SerializedName("low_resolution")
    public ImageObject ImageLow;
}
