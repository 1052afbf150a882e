/*
 * Wraps the guest DJ list reply. data decodes into GuestDJsResponseDatum entries and is the only
 * field exposed; it is null when its key is absent.
 */
package com.quaralio.djicoro.modals;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Guest DJ list.
 */
public class GuestDjsReponse {

    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("msg")
    @Expose
    private String msg;
    @SerializedName("data")
    @Expose
    private List<GuestDJsResponseDatum> data = null;

    public List<GuestDJsResponseDatum> getData() {
        return data;
    }
}
