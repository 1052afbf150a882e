/*
 * Holds one notification parsed from JSON: a boxed Integer id, the message text, and the
 * created_at and updated_at timestamps kept as unparsed strings.
 */
package com.quaralio.djicoro.modals;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Notification entry.
 */
public class NotificationDatum {

    @SerializedName("notification_id")
    @Expose
    private Integer notificationId;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    @SerializedName("updated_at")
    @Expose
    private String updatedAt;

    public Integer getNotificationId() {
        return notificationId;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Both timestamps are raw strings, null when their key is missing, so parse them before
     * comparing.
     */
    public String getCreatedAt() {
        return createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }
}
