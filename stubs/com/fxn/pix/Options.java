/*
 * Stand-in for the unserved pix library: the settings a caller passes to the Pix picker (as the
 * "options" extra).
 */
package com.fxn.pix;

import java.io.Serializable;

/**
 * Plain serializable picker settings with getters and setters, where count starts at 1 and
 * spanCount at 4.
 */
public class Options implements Serializable {

    private int requestCode;
    private int count = 1;
    private boolean frontFacing;
    private int spanCount = 4;
    private boolean excludeVideos;
    private int screenOrientation;

    public int getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean getFrontFacing() {
        return frontFacing;
    }

    public void setFrontFacing(boolean frontFacing) {
        this.frontFacing = frontFacing;
    }

    public int getSpanCount() {
        return spanCount;
    }

    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
    }

    public boolean getExcludeVideos() {
        return excludeVideos;
    }

    public void setExcludeVideos(boolean excludeVideos) {
        this.excludeVideos = excludeVideos;
    }

    public int getScreenOrientation() {
        return screenOrientation;
    }

    public void setScreenOrientation(int screenOrientation) {
        this.screenOrientation = screenOrientation;
    }
}
