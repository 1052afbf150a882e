/*
 * Wraps the video list reply. data decodes into MyVediosListdata entries and is the only field
 * with a getter; it is null if absent.
 */
package com.quaralio.djicoro.modals;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Video list.
 */
public class MyVediosResponse {

    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("msg")
    @Expose
    private String msg;
    @SerializedName("data")
    @Expose
    private List<MyVediosListdata> data = null;

    public List<MyVediosListdata> getData() {
        return data;
    }
}
