/*
 * Gson response wrapper whose trendList is filled from the JSON "objects" array, or left null when
 * that key is absent.
 */
package com.dralarix.wismediaeditor.data.model.hashtag;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class TrendListResponse {

    @SerializedName("objects")
    private List<Trend> trendList;

    public final List<Trend> getTrendList() {
        return this.trendList;
    }
}
