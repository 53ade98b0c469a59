/*
 * Mutable holder of an address form: twenty package-private fields with getters, most with setters
 * as well. It carries Parceler's @Parcel, and Address$$Parcelable copies each field in a fixed
 * order, so the object can pass between components. Coordinates are doubles here, while
 * AddressModel keeps them as text.
 */
package com.pelvanix.app.data.model;

import org.parceler.Parcel;

/**
 * An address being created or updated; its values become the form fields of Api.submitAddress /
 * Api.updateAddress. Fields are package-private because Address$$Parcelable reads and writes
 * them directly.
 */
@Parcel
public class Address {

    /**
     * The no-argument constructor leaves every String null and both coordinates at 0.0; id stays
     * null until setId is called.
     */
    String id;
    /**
     * addressType, company, landline and mobileNumber have no setter, so they only change through
     * direct field access in this package, as read in Address$$Parcelable does.
     */
    String addressType;
    String firstname;
    String lastname;
    String addressname;
    String telephone;
    String company;
    String address;
    String regionId;
    String block;
    String type;
    String building;
    String house;
    String floor;
    String landline;
    String direction;
    /**
     * Plain doubles, so an unset position reads as 0.0, not null.
     */
    double lat;
    double lon;
    String mobileNumber;
    /**
     * Last of the fields written and read by Address$$Parcelable, right after mobileNumber.
     */
    String judda;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAddressType() {
        return addressType;
    }

    public String getFirstname() {
        return firstname;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public String getAddressname() {
        return addressname;
    }

    public void setAddressname(String addressname) {
        this.addressname = addressname;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getCompany() {
        return company;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public String getBlock() {
        return block;
    }

    public void setBlock(String block) {
        this.block = block;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getBuilding() {
        return building;
    }

    public void setBuilding(String building) {
        this.building = building;
    }

    public String getHouse() {
        return house;
    }

    public void setHouse(String house) {
        this.house = house;
    }

    public String getFloor() {
        return floor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public String getLandline() {
        return landline;
    }

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public double getLat() {
        return lat;
    }

    /**
     * Stored as given; nothing checks the range.
     */
    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public String getJudda() {
        return judda;
    }

    public void setJudda(String judda) {
        this.judda = judda;
    }
}
