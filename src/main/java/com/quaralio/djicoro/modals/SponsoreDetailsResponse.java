package com.quaralio.djicoro.modals;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One sponsor's details. data is a single object, not a list.
 */
public class SponsoreDetailsResponse {

    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("msg")
    @Expose
    private String msg;
    @SerializedName("data")
    @Expose
    private SponsoredDetaildata data;

    public SponsoredDetaildata getData() {
        return data;
    }
}
