/*
 * Holds one DJ parsed from JSON: the id from our_dj_id, a name and an image string.
 */
package com.quaralio.djicoro.modals;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * DJ entry of Coro Mixes.
 */
public class CoroMixesHorizontalList {

    @SerializedName("our_dj_id")
    @Expose
    private Integer ourDjId;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("image")
    @Expose
    private String image;

    /**
     * Returns a boxed Integer that is null when our_dj_id is missing, so check it before unboxing.
     */
    public Integer getOurDjId() {
        return ourDjId;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }
}
