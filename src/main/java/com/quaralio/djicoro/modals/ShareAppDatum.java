/*
 * Gson model of the share payload: the text to share plus store links for Android and iOS. Each is
 * read from its own key and is null when that key is absent.
 */
package com.quaralio.djicoro.modals;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Share text and store links.
 */
public class ShareAppDatum {

    @SerializedName("text")
    @Expose
    private String text;
    @SerializedName("android_link")
    @Expose
    private String androidLink;
    @SerializedName("ios_link")
    @Expose
    private String iosLink;

    public String getText() {
        return text;
    }

    public String getAndroidLink() {
        return androidLink;
    }

    public String getIosLink() {
        return iosLink;
    }
}
