/*
 * Holds one genre parsed from JSON: a numeric id, a display name and an image string, each null
 * when its key is absent.
 */
package com.quaralio.djicoro.modals;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Genre entry.
 */
public class AllMixesgenreDatum {

    @SerializedName("genres_id")
    @Expose
    private Integer genresId;
    @SerializedName("genres_name")
    @Expose
    private String genresName;
    @SerializedName("image")
    @Expose
    private String image;

    /**
     * This is a boxed Integer, so unboxing a null id into an int throws NullPointerException.
     */
    public Integer getGenresId() {
        return genresId;
    }

    public String getGenresName() {
        return genresName;
    }

    public String getImage() {
        return image;
    }
}
