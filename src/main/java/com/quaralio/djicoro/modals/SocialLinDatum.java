/*
 * Gson model of one social link entry, holding the URL string read from the social_link key.
 */
package com.quaralio.djicoro.modals;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Social media link entry.
 */
public class SocialLinDatum {

    @SerializedName("social_link")
    @Expose
    private String socialLink;

    public String getSocialLink() {
        return socialLink;
    }
}
