/*
 * Wraps the gallery reply. data decodes into GalleryListImages entries, each holding one image
 * string, and it is the only field with a getter.
 */
package com.quaralio.djicoro.modals;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gallery images.
 */
public class EventGalleryResponse {

    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("msg")
    @Expose
    private String msg;
    @SerializedName("data")
    @Expose
    private List<GalleryListImages> data = null;

    public List<GalleryListImages> getData() {
        return data;
    }
}
