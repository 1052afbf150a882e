/*
 * Holds one sponsor entry from JSON: a numeric id plus name, description, Instagram URL, logo and
 * banner. The URL, logo and banner are kept as plain strings exactly as received, with no parsing
 * or validation here.
 */
package com.quaralio.djicoro.modals;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SponsoredByDatum {

    /**
     * Integer rather than int, so an entry without sponsor_id leaves null instead of 0.
     */
    @SerializedName("sponsor_id")
    @Expose
    private Integer sponsorId;
    @SerializedName("sponsor_name")
    @Expose
    private String sponsorName;
    @SerializedName("sponsor_description")
    @Expose
    private String sponsorDescription;
    @SerializedName("sponsor_instagram_url")
    @Expose
    private String sponsorInstagramUrl;
    @SerializedName("sponsor_logo")
    @Expose
    private String sponsorLogo;
    @SerializedName("sponsor_banner")
    @Expose
    private String sponsorBanner;

    public Integer getSponsorId() {
        return sponsorId;
    }

    public void setSponsorId(Integer sponsorId) {
        this.sponsorId = sponsorId;
    }

    public String getSponsorName() {
        return sponsorName;
    }

    public void setSponsorName(String sponsorName) {
        this.sponsorName = sponsorName;
    }

    public String getSponsorDescription() {
        return sponsorDescription;
    }

    public void setSponsorDescription(String sponsorDescription) {
        this.sponsorDescription = sponsorDescription;
    }

    public String getSponsorInstagramUrl() {
        return sponsorInstagramUrl;
    }

    public void setSponsorInstagramUrl(String sponsorInstagramUrl) {
        this.sponsorInstagramUrl = sponsorInstagramUrl;
    }

    public String getSponsorLogo() {
        return sponsorLogo;
    }

    public void setSponsorLogo(String sponsorLogo) {
        this.sponsorLogo = sponsorLogo;
    }

    public String getSponsorBanner() {
        return sponsorBanner;
    }

    public void setSponsorBanner(String sponsorBanner) {
        this.sponsorBanner = sponsorBanner;
    }

}
