/*
 * Wraps a like or unlike reply. Only the nested data object, a LikeResponseData, is exposed, and
 * it is null when the reply omits data.
 */
package com.quaralio.djicoro.modals;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of a like or unlike.
 */
public class LikeResponse {

    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("msg")
    @Expose
    private String msg;
    @SerializedName("data")
    @Expose
    private LikeResponseData data;

    public LikeResponseData getData() {
        return data;
    }
}
