/*
 * Wraps one JSON reply made of a status code, a message and three lists: image slider entries,
 * video slider entries and AllSongsDetails items for songs. Gson fills each list from its key.
 */
package com.quaralio.djicoro.modals;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SliderResponse {


    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("msg")
    @Expose
    private String msg;
    /**
     * The null initializers match the default, so a list whose key is missing from the reply stays
     * null rather than empty, and callers must check for null before iterating.
     */
    @SerializedName("image")
    @Expose
    private List<ImageSlider> image = null;
    @SerializedName("video")
    @Expose
    private List<VideoSlider> video = null;

    @SerializedName("data")
    @Expose
    private List<AllSongsDetails> data = null;

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<ImageSlider> getImage() {
        return image;
    }

    public void setImage(List<ImageSlider> image) {
        this.image = image;
    }

    public List<VideoSlider> getVideo() {
        return video;
    }

    public void setVideo(List<VideoSlider> video) {
        this.video = video;
    }

    public List<AllSongsDetails> getData() {
        return data;
    }

    public void setData(List<AllSongsDetails> data) {
        this.data = data;
    }
}
