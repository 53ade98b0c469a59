package com.pelvanix.app.data.model;

/**
 * The last delivery location chosen on the store screen, kept as Gson JSON in the preferences.
 */
public class SelectedRegion {

    private String name;
    private double lat;
    private double lng;

    public SelectedRegion(String name, double lat, double lng) {
        this.name = name;
        this.lat = lat;
        this.lng = lng;
    }

    public String getName() {
        return name;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }
}
