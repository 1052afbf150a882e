/*
 * Wraps the genre list reply. status and msg are parsed, but only data has a getter, so callers
 * see just the list of AllMixesgenreDatum entries.
 */
package com.quaralio.djicoro.modals;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Genre list for All Mixes.
 */
public class AllMixesgenreReponse {

    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("msg")
    @Expose
    private String msg;
    @SerializedName("data")
    @Expose
    private List<AllMixesgenreDatum> data = null;

    public List<AllMixesgenreDatum> getData() {
        return data;
    }
}
