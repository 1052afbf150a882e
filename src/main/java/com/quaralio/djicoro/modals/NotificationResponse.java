/*
 * Gson model of the notifications reply; status and msg are parsed, but only the NotificationDatum
 * list has a getter.
 */
package com.quaralio.djicoro.modals;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Notifications for one device token.
 */
public class NotificationResponse {

    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("msg")
    @Expose
    private String msg;
    @SerializedName("data")
    @Expose
    private List<NotificationDatum> data = null;

    /**
     * Returns null when the reply has no data key, since the field starts as null.
     */
    public List<NotificationDatum> getData() {
        return data;
    }
}
