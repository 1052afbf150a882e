/*
 * Holds one featured album parsed from JSON, keyed by category_id and category_name, plus an image
 * string.
 */
package com.quaralio.djicoro.modals;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Featured album entry.
 */
public class FeatureArtistHorizontalListData {

    @SerializedName("category_id")
    @Expose
    private Integer categoryId;
    @SerializedName("category_name")
    @Expose
    private String categoryName;
    @SerializedName("image")
    @Expose
    private String image;

    /**
     * This is a boxed Integer and is null when category_id is missing, so check it before
     * unboxing.
     */
    public Integer getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getImage() {
        return image;
    }
}
