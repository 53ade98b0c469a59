/*
 * Gson model of one saved address: each field is read from the JSON key in its @SerializedName and
 * stays null when that key is missing. It also carries Parceler's @Parcel, so
 * AddressModel$$Parcelable can copy it as sixteen strings. Setters exist only for street, region,
 * regionId, block, judda, house, lat and lng, so code can change those fields after parsing.
 */
package com.pelvanix.app.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

/**
 * A saved address as the server sends it. Fields are package-private because
 * AddressModel$$Parcelable reads and writes them directly. lat and lng are numeric text.
 */
@Parcel
public class AddressModel {

    /**
     * No setter, so it only comes from JSON or from read in AddressModel$$Parcelable.
     */
    @SerializedName("entity_id")
    @Expose
    String entityId;

    @SerializedName("addressname")
    @Expose
    String addressname;

    @SerializedName("street")
    @Expose
    String street;

    @SerializedName("region")
    @Expose
    String region;

    @SerializedName("region_id")
    @Expose
    String regionId;

    @SerializedName("city")
    @Expose
    String city;

    @SerializedName("block")
    @Expose
    String block;

    @SerializedName("judda")
    @Expose
    String judda;

    @SerializedName("house")
    @Expose
    String house;

    @SerializedName("building")
    @Expose
    String building;

    @SerializedName("floor")
    @Expose
    String floor;

    @SerializedName("type")
    @Expose
    String type;

    @SerializedName("direction")
    @Expose
    String direction;

    @SerializedName("telephone")
    @Expose
    String telephone;

    /**
     * Callers that need a number parse it themselves: "29.37" gives 29.37 with Double.parseDouble,
     * while a null value makes that call throw.
     */
    @SerializedName("lat")
    @Expose
    String lat;

    @SerializedName("lng")
    @Expose
    String lng;

    public String getEntityId() {
        return entityId;
    }

    public String getAddressname() {
        return addressname;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public String getCity() {
        return city;
    }

    public String getBlock() {
        return block;
    }

    public void setBlock(String block) {
        this.block = block;
    }

    public String getJudda() {
        return judda;
    }

    public void setJudda(String judda) {
        this.judda = judda;
    }

    public String getHouse() {
        return house;
    }

    public void setHouse(String house) {
        this.house = house;
    }

    public String getBuilding() {
        return building;
    }

    public String getFloor() {
        return floor;
    }

    public String getType() {
        return type;
    }

    public String getDirection() {
        return direction;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getLat() {
        return lat;
    }

    /**
     * Accepts any text; nothing checks that it is numeric.
     */
    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }
}
