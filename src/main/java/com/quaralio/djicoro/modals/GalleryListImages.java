/*
 * Holds the image string of one gallery entry, null when the image key is absent.
 */
package com.quaralio.djicoro.modals;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gallery image entry.
 */
public class GalleryListImages {

    @SerializedName("image")
    @Expose
    private String image;

    public String getImage() {
        return image;
    }
}
