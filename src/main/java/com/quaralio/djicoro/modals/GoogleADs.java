/*
 * Wraps the ad settings reply into status, msg and a list of GoogleAddData entries. Reading the
 * first entry needs a non-null, non-empty list, or get(0) throws.
 */
package com.quaralio.djicoro.modals;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Ad settings. The first entry's social_link is the ad-unit key.
 */
public class GoogleADs {

    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("msg")
    @Expose
    private String msg;
    @SerializedName("data")
    @Expose
    private List<GoogleAddData> data = null;

    public Integer getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public List<GoogleAddData> getData() {
        return data;
    }
}
