/*
 * Parses the flat per-song reply into boxed Integer fields. Each getter returns null, not zero,
 * for a key the server leaves out.
 */
package com.quaralio.djicoro.modals;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Counts and states of one song for one user. These keys sit at the top level, beside status;
 * there is no data object.
 */
public class GetSingleSongResponse {

    /**
     * status is the request result, separate from the per-song favourites_status and likes_status
     * below.
     */
    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("msg")
    @Expose
    private String msg;
    @SerializedName("favourites_status")
    @Expose
    private Integer favouritesStatus;
    @SerializedName("likes_status")
    @Expose
    private Integer likesStatus;
    @SerializedName("favourites_count")
    @Expose
    private Integer favouritesCount;
    @SerializedName("likes_count")
    @Expose
    private Integer likesCount;
    @SerializedName("playlist_count")
    @Expose
    private Integer playlistCount;
    /**
     * The share count key is totalshare, one word with no underscore, unlike the other keys.
     */
    @SerializedName("totalshare")
    @Expose
    private Integer totalshare;

    /**
     * Unboxing any of these getters into an int when its key was absent throws
     * NullPointerException, so compare against null first.
     */
    public Integer getStatus() {
        return status;
    }

    public Integer getFavouritesStatus() {
        return favouritesStatus;
    }

    public Integer getLikesStatus() {
        return likesStatus;
    }

    public Integer getFavouritesCount() {
        return favouritesCount;
    }

    public Integer getLikesCount() {
        return likesCount;
    }

    public Integer getPlaylistCount() {
        return playlistCount;
    }

    public Integer getTotalshare() {
        return totalshare;
    }
}
