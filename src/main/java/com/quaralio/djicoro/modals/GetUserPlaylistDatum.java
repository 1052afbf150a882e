/*
 * Holds one playlist with its id, name, song count and nested songs. The songs are decoded from
 * the inner data array into AllSongsDetails.
 */
package com.quaralio.djicoro.modals;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Playlist entry with its songs. total_records is the song count.
 */
public class GetUserPlaylistDatum {

    @SerializedName("playlist_id")
    @Expose
    private Integer playlistId;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("total_records")
    @Expose
    private Integer totalRecords;
    @SerializedName("data")
    @Expose
    private List<AllSongsDetails> data = null;

    public Integer getPlaylistId() {
        return playlistId;
    }

    public String getName() {
        return name;
    }

    /**
     * This is read from the total_records key, not computed from data, so it can differ from
     * getData().size() if the reply disagrees with itself.
     */
    public Integer getTotalRecords() {
        return totalRecords;
    }

    public List<AllSongsDetails> getData() {
        return data;
    }
}
