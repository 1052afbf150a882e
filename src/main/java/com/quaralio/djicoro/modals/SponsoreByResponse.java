/*
 * Gson model of the sponsor list reply, exposing the SponsoredByDatum entries from the data key;
 * status and msg are parsed but have no getters.
 */
package com.quaralio.djicoro.modals;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Sponsor list.
 */
public class SponsoreByResponse {

    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("msg")
    @Expose
    private String msg;
    @SerializedName("data")
    @Expose
    private List<SponsoredByDatum> data = null;

    public List<SponsoredByDatum> getData() {
        return data;
    }
}
