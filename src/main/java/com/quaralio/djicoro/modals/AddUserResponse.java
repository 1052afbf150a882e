package com.quaralio.djicoro.modals;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of registering the device. data is a list; its first entry holds the user id.
 */
public class AddUserResponse {

    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("msg")
    @Expose
    private String msg;
    @SerializedName("data")
    @Expose
    private List<AdduserData> data = null;

    public Integer getStatus() {
        return status;
    }

    public List<AdduserData> getData() {
        return data;
    }
}
