/*
 * Wraps the playlists reply. Its data holds GetUserPlaylistDatum entries that each carry their own
 * inner data list, so songs sit two levels deep.
 */
package com.quaralio.djicoro.modals;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The user's playlists, each with its songs.
 */
public class GetUserPlaylistResponse {

    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("msg")
    @Expose
    private String msg;
    @SerializedName("data")
    @Expose
    private List<GetUserPlaylistDatum> data = null;

    public Integer getStatus() {
        return status;
    }

    /**
     * Returns the msg text from the reply, or null when it is absent.
     */
    public String getMsg() {
        return msg;
    }

    public List<GetUserPlaylistDatum> getData() {
        return data;
    }
}
