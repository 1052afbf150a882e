package com.quaralio.djicoro.modals;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Registered user entry. u_id arrives as a string.
 */
public class AdduserData {

    @SerializedName("u_id")
    @Expose
    private String uId;

    public String getUId() {
        return uId;
    }
}
