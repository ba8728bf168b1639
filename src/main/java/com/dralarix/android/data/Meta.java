package com.dralarix.android.data;

import com.google.gson.annotations.SerializedName;

/**
 * Paging info; NextPage stays "" when the response has no "next", which the lists test with isEmpty.
 */
public class Meta {
    @SerializedName("total_count")
    public long TotalCount;
    @SerializedName("limit")
    public int PerPage;
    @SerializedName("next")
    public String NextPage = "";
    @SerializedName("native_hashcode")
    public String NatvieHashCode;
}
