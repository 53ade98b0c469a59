/*
 * Sub-category with a display name and a category id, read by Gson from JSON and passed through
 * Bundles as a Parcelable. writeToParcel and the Parcel constructor must keep the same field
 * order, or the two values arrive swapped.
 */
package com.pelvanix.app.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A sub-category tab. Parcelable itself because ProductsListFragment puts it into its arguments
 * with Bundle.putParcelable.
 */
public class SubCategory implements Parcelable {

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("category_id")
    @Expose
    private String categoryId;

    /**
     * No-argument constructor, so Gson and callers can create an instance and fill it by field or
     * setter.
     */
    public SubCategory() {
    }

    /**
     * Reads the two strings in the order writeToParcel wrote them: name first, then categoryId.
     */
    protected SubCategory(Parcel in) {
        name = in.readString();
        categoryId = in.readString();
    }

    /**
     * Android looks up this public static CREATOR field by name when it rebuilds the object from a
     * Parcel, e.g. on Bundle.getParcelable.
     */
    public static final Creator<SubCategory> CREATOR = new Creator<SubCategory>() {
        @Override
        public SubCategory createFromParcel(Parcel in) {
            return new SubCategory(in);
        }

        @Override
        public SubCategory[] newArray(int size) {
            return new SubCategory[size];
        }
    };

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    @Override
    public int describeContents() {
        // Only strings are written, with no file descriptors, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(categoryId);
    }
}
