/*
 * Gson model of one video page in the home slider, holding the link read from the video_link key.
 */
package com.quaralio.djicoro.modals;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Video page of the home slider.
 */
public class VideoSlider {

    @SerializedName("video_link")
    @Expose
    private String videoLink;

    public String getVideoLink() {
        return videoLink;
    }
}
