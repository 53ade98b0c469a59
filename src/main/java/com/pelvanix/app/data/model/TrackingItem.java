/*
 * Holds one tracking entry as plain fields. Gson fills these fields from JSON keys given by
 * @SerializedName, such as tracking_link and show_in_list. Parceler's @Parcel marks the class for
 * TrackingItem$$Parcelable, which reads and writes the package-private fields directly and builds
 * instances with the implicit no-argument constructor. A constructor with arguments must therefore
 * be paired with a no-argument one, or that wrapper stops compiling. The getters and setters
 * simply read and write the same fields.
 */
package com.pelvanix.app.data.model;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class TrackingItem {
    @SerializedName("date")
    String date;

    @SerializedName("tracking_link")
    String trackingLink;

    /**
     * Held as an int, not a boolean; the wrapper moves it with writeInt and readInt, so changing
     * its type means changing both.
     */
    @SerializedName("show_in_list")
    int showInList;

    @SerializedName("label")
    String label;

    @SerializedName("time")
    String time;

    @SerializedName("status")
    String status;

    /**
     * Also moved with writeInt and readInt in the wrapper, so its type is tied to that code as
     * well.
     */
    @SerializedName("order")
    int order;


    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getShowInList() {
        return showInList;
    }

    public void setShowInList(int showInList) {
        this.showInList = showInList;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public String getTrackingLink() {
        return trackingLink;
    }

    public void setTrackingLink(String trackingLink) {
        this.trackingLink = trackingLink;
    }

    @Override
    public String toString() {
        // Prints every field, with showInList under its JSON key and trackingLink last, which is
        // not the declaration order.
        return
                "TrackingItem{" +
                        "date = '" + date + '\'' +
                        ",show_in_list = '" + showInList + '\'' +
                        ",label = '" + label + '\'' +
                        ",time = '" + time + '\'' +
                        ",status = '" + status + '\'' +
                        ",order = '" + order + '\'' +
                        ",tracking link = '" + trackingLink + '\'' +
                        "}";
    }
}
