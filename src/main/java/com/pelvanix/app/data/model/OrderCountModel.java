/*
 * Carries order counters that Gson parses from the keys named in each @SerializedName. A missing
 * key leaves the int fields at 0 and missingId null. No field here carries @Expose.
 */
package com.pelvanix.app.data.model;

import com.google.gson.annotations.SerializedName;

public class OrderCountModel {

    @SerializedName("missing_id")
    private String missingId;

    @SerializedName("missing")
    private int missing;

    @SerializedName("orders")
    private int orders;

    /**
     * Read from the JSON key android_version_code, although the field and its accessors are named
     * androidVersion.
     */
    @SerializedName("android_version_code")
    private int androidVersion;


    public void setMissingId(String missingId){
        this.missingId = missingId;
    }

    public String getMissingId(){
        return missingId;
    }

    public void setMissing(int missing){
        this.missing = missing;
    }

    public int getMissing(){
        return missing;
    }

    public void setOrders(int orders){
        this.orders = orders;
    }

    public int getOrders(){
        return orders;
    }

    public int getAndroidVersion() {
        return androidVersion;
    }

    public void setAndroidVersion(int androidVersion) {
        this.androidVersion = androidVersion;
    }

    @Override
    public String toString(){
        // androidVersion is not included, so it never appears in this output.
        return
                "OrderCountModel{" +
                        "missing_id = '" + missingId + '\'' +
                        ",missing = '" + missing + '\'' +
                        ",orders = '" + orders + '\'' +
                        "}";
    }
}
