/*
 * Wraps the event reply: a status code and a list of EventsDatum entries, both null when their key
 * is absent. msg is parsed but has no getter.
 */
package com.quaralio.djicoro.modals;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Event list.
 */
public class EventsResponse {

    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("msg")
    @Expose
    private String msg;
    @SerializedName("data")
    @Expose
    private List<EventsDatum> data = null;

    public Integer getStatus() {
        return status;
    }

    public List<EventsDatum> getData() {
        return data;
    }
}
