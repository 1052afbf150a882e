package com.quaralio.djicoro.modals;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of getAllsongs. data is the full song list; it stays null when the key is missing.
 */
public class AllSongsResponse {

    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("msg")
    @Expose
    private String msg;
    @SerializedName("data")
    @Expose
    private List<AllSongsDetails> data = null;

    public List<AllSongsDetails> getData() {
        return data;
    }
}
