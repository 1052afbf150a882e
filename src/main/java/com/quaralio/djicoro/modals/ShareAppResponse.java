package com.quaralio.djicoro.modals;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Share text and store links. data is a single object, not a list.
 */
public class ShareAppResponse {

    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("msg")
    @Expose
    private String msg;
    @SerializedName("data")
    @Expose
    private ShareAppDatum data;

    public ShareAppDatum getData() {
        return data;
    }
}
