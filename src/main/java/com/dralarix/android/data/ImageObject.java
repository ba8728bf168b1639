/*
 * Describes one image: Gson fills Url, Width and Height from the "url", "width" and "height" keys,
 * and the ratio and tall fields hold extra sizing values set through setters.
 */
package com.dralarix.android.data;

import com.google.gson.annotations.SerializedName;

public class ImageObject {
    @SerializedName("url")
    public String Url;
    @SerializedName("width")
    public int Width;
    @SerializedName("height")
    public int Height;

    public void setUrl(String url) {
        this.Url = url;
    }

    public void setWidth(int width) {
        this.Width = width;
    }

    public void setHeight(int height) {
        this.Height = height;
    }

    /**
     * Stores the given value as is; nothing here derives ratio from Width and Height or keeps them
     * in step.
     */
    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public float getRatio() {
        return ratio;
    }

    private float ratio;

    /**
     * The tall flag and its own width, height and ratio are separate from the main size and start
     * at false and 0.
     */
    private boolean isTall;
    private int tallWidth;
    private int tallHeight;
    private float tallRatio;

    public boolean isTall() {
        return isTall;
    }

    public void setTall(boolean tall) {
        isTall = tall;
    }

    public int getTallWidth() {
        return tallWidth;
    }

    public void setTallWidth(int tallWidth) {
        this.tallWidth = tallWidth;
    }

    public int getTallHeight() {
        return tallHeight;
    }

    public void setTallHeight(int tallHeight) {
        this.tallHeight = tallHeight;
    }

    public float getTallRatio() {
        return tallRatio;
    }

    public void setTallRatio(float tallRatio) {
        this.tallRatio = tallRatio;
    }
}
