/*
 * Parses one guest DJ's song reply. Only data, a list of AllSongsDetails, has a getter, and it is
 * null when the key is missing.
 */
package com.quaralio.djicoro.modals;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Songs of one guest DJ.
 */
public class GuestDjLisrReposne {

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
