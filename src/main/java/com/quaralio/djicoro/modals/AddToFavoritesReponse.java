/*
 * Gson maps the status, msg and data keys onto these fields. A key missing from the reply leaves
 * its field null, and data then yields no Fav_status at all.
 */
package com.quaralio.djicoro.modals;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of adding a favourite. data carries the new fav_status.
 */
public class AddToFavoritesReponse {

    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("msg")
    @Expose
    private String msg;
    @SerializedName("data")
    @Expose
    private Fav_status data;

    public Integer getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public Fav_status getData() {
        return data;
    }
}
