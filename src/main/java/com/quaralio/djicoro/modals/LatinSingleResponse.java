package com.quaralio.djicoro.modals;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of Latin singles, also the search reply. last_page is the number of the last page.
 */
public class LatinSingleResponse {

    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("msg")
    @Expose
    private String msg;
    @SerializedName("data")
    @Expose
    private List<AllSongsDetails> data = null;
    @SerializedName("last_page")
    @Expose
    private Integer lastPage;

    public Integer getStatus() {
        return status;
    }

    public List<AllSongsDetails> getData() {
        return data;
    }

    public Integer getLastPage() {
        return lastPage;
    }
}
