/*
 * Receives the single fav_status value from a JSON reply as a nullable Integer, which stays null
 * if the key is absent.
 */
package com.quaralio.djicoro.modals;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Fav_status {

    @SerializedName("fav_status")
    @Expose
    private Integer favStatus;



    public Integer getFavStatus() {
        return favStatus;
    }

    public void setFavStatus(Integer favStatus) {
        this.favStatus = favStatus;
    }
}
