/*
 * Carries one event parsed from JSON. Every field is a String, so dates, times and coordinates
 * arrive unparsed and must be converted by whoever reads them. Every getter returns null for a key
 * absent from the reply.
 */
package com.quaralio.djicoro.modals;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Event entry. It is Serializable because it is passed to EventDetails in a Bundle. latitude and
 * longitude are strings.
 */
public class EventsDatum implements Serializable {

    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("address")
    @Expose
    private String address;
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("inner_image")
    @Expose
    private String innerImage;
    /**
     * start and time come from two separate JSON keys, and no date parsing happens here.
     */
    @SerializedName("start")
    @Expose
    private String start;
    @SerializedName("time")
    @Expose
    private String time;
    @SerializedName("description")
    @Expose
    private String description;
    /**
     * The coordinates stay strings. Double.parseDouble on a null or non-numeric value throws, so
     * check them before converting them to numbers.
     */
    @SerializedName("latitude")
    @Expose
    private String latitude;
    @SerializedName("longitude")
    @Expose
    private String longitude;

    public String getTitle() {
        return title;
    }

    public String getAddress() {
        return address;
    }

    public String getImage() {
        return image;
    }

    public String getInnerImage() {
        return innerImage;
    }

    public String getStart() {
        return start;
    }

    public String getTime() {
        return time;
    }

    public String getDescription() {
        return description;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }
}
