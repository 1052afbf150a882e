/*
 * Carries a like response from JSON: the user id as a String and the song id, like status and like
 * total as nullable Integers. The total comes from the key total_like, singular, whereas
 * AllSongsDetails reads total_likes.
 */
package com.quaralio.djicoro.modals;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LikeResponseData {

    @SerializedName("u_id")
    @Expose
    private String u_id;
    @SerializedName("song_id")
    @Expose
    private Integer songID;
    @SerializedName("like_status")
    @Expose
    private Integer likeStatus;
    @SerializedName("total_like")
    @Expose
    private Integer totalLike;

    public String getU_id() {
        return u_id;
    }

    public void setU_id(String u_id) {
        this.u_id = u_id;
    }

    public Integer getSongID() {
        return songID;
    }

    public void setSongID(Integer songID) {
        this.songID = songID;
    }

    public Integer getLikeStatus() {
        return likeStatus;
    }

    public void setLikeStatus(Integer likeStatus) {
        this.likeStatus = likeStatus;
    }

    public Integer getTotalLike() {
        return totalLike;
    }

    public void setTotalLike(Integer totalLike) {
        this.totalLike = totalLike;
    }
}
