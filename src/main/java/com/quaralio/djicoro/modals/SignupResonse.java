/*
 * Gson model of the sign-up reply; status is parsed, but only the msg text has a getter.
 */
package com.quaralio.djicoro.modals;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of the VIP sign-up (subscribers) request.
 */
public class SignupResonse {

    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("msg")
    @Expose
    private String msg;

    public String getMsg() {
        return msg;
    }
}
