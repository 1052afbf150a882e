/*
 * Wraps the DJ list reply. Only data, a list of CoroMixesHorizontalList entries, has a getter, and
 * it stays null if the key is absent.
 */
package com.quaralio.djicoro.modals;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The app's own DJs for Coro Mixes.
 */
public class CoroMixesHorizontalReposne {

    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("msg")
    @Expose
    private String msg;
    @SerializedName("data")
    @Expose
    private List<CoroMixesHorizontalList> data = null;

    public List<CoroMixesHorizontalList> getData() {
        return data;
    }
}
