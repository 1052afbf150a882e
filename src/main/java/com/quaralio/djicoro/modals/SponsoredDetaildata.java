/*
 * Gson model of a single sponsor's detail: a description, a logo reference and an Instagram URL,
 * each read from its snake_case key. Any key missing from the reply leaves its getter returning
 * null.
 */
package com.quaralio.djicoro.modals;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One sponsor's details. Keys as in SponsoredByDatum.
 */
public class SponsoredDetaildata {

    @SerializedName("sponsor_description")
    @Expose
    private String sponsorDescription;
    @SerializedName("sponsor_logo")
    @Expose
    private String sponsorLogo;
    @SerializedName("sponsor_instagram_url")
    @Expose
    private String sponsorInstagramUrl;

    public String getSponsorDescription() {
        return sponsorDescription;
    }

    public String getSponsorLogo() {
        return sponsorLogo;
    }

    public String getSponsorInstagramUrl() {
        return sponsorInstagramUrl;
    }
}
