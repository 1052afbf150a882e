/*
 * Gson model of the social links reply. getData returns the SocialLinDatum list in reply order, or
 * null when the data key is missing.
 */
package com.quaralio.djicoro.modals;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Social media links; the first is Instagram, the second Twitter.
 */
public class SocialLinkReponse {

    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("msg")
    @Expose
    private String msg;
    @SerializedName("data")
    @Expose
    private List<SocialLinDatum> data = null;

    public List<SocialLinDatum> getData() {
        return data;
    }
}
