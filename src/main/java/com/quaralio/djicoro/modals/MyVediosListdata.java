/*
 * Holds one video parsed from JSON as four strings: name, image, date and video_link, each null
 * when its key is missing.
 */
package com.quaralio.djicoro.modals;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Video entry.
 */
public class MyVediosListdata {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("video_link")
    @Expose
    private String videoLink;

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    /**
     * date stays the raw string from the reply, so any formatting or sorting by date must parse it
     * first.
     */
    public String getDate() {
        return date;
    }

    public String getVideoLink() {
        return videoLink;
    }
}
