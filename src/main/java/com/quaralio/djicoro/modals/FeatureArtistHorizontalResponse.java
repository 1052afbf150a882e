/*
 * Wraps the featured album reply into a status code and a list of FeatureArtistHorizontalListData
 * entries. Each getter returns null if its key is missing, and msg has no getter.
 */
package com.quaralio.djicoro.modals;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Featured album list.
 */
public class FeatureArtistHorizontalResponse {

    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("msg")
    @Expose
    private String msg;
    @SerializedName("data")
    @Expose
    private List<FeatureArtistHorizontalListData> data = null;

    public Integer getStatus() {
        return status;
    }

    public List<FeatureArtistHorizontalListData> getData() {
        return data;
    }
}
