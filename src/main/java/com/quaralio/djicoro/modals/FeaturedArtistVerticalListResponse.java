/*
 * Parses one album's song reply into a status code and a list of AllSongsDetails entries, the same
 * song type the other song list replies here use.
 */
package com.quaralio.djicoro.modals;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Songs of one featured album.
 */
public class FeaturedArtistVerticalListResponse {

    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("msg")
    @Expose
    private String msg;
    @SerializedName("data")
    @Expose
    private List<AllSongsDetails> data = null;

    public Integer getStatus() {
        return status;
    }

    public List<AllSongsDetails> getData() {
        return data;
    }
}
