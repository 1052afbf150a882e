/*
 * Holds one guest DJ parsed from JSON: the id from feature_dj_id, a name, an image string and an
 * insta_url link string, each null when its key is absent.
 */
package com.quaralio.djicoro.modals;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Guest DJ entry.
 */
public class GuestDJsResponseDatum {

    @SerializedName("feature_dj_id")
    @Expose
    private Integer featureDjId;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("insta_url")
    @Expose
    private String instaUrl;

    public Integer getFeatureDjId() {
        return featureDjId;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    /**
     * Returns the raw string from the reply, with no URL checking here.
     */
    public String getInstaUrl() {
        return instaUrl;
    }
}
