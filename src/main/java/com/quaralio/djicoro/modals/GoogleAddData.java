package com.quaralio.djicoro.modals;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Ad settings entry. social_link holds the ad-unit key.
 */
public class GoogleAddData {

    @SerializedName("social_link")
    @Expose
    private String socialLink;

    public String getSocialLink() {
        return socialLink;
    }
}
