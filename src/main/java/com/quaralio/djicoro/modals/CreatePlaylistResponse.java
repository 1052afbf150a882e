/*
 * Wraps the create-playlist reply. data decodes into CreatePlaylistDatum entries, which declare no
 * fields, so the list shows just how many entries came back.
 */
package com.quaralio.djicoro.modals;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of creating a playlist.
 */
public class CreatePlaylistResponse {

    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("msg")
    @Expose
    private String msg;
    @SerializedName("data")
    @Expose
    private List<CreatePlaylistDatum> data = null;

    public List<CreatePlaylistDatum> getData() {
        return data;
    }
}
