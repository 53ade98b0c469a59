package com.draveren.leku;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.draveren.leku.geocoder.PelvanixAddress;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

/**
 * Stands in for the Google-Maps location picker, which can't be had here. Instead of a map it is a
 * plain screen where the user types the latitude and longitude of the place and the name of its
 * area, all three required, and confirms. Like the picker it returns RESULT_OK with the double
 * extras "locationLatitude" and "locationLongitude", and the "address" extra: a PelvanixAddress
 * that holds the typed place (Y the latitude, X the longitude) and the area's name as its
 * governorate in English and in Arabic, since it finds no other postal fields. Backing out returns
 * RESULT_CANCELED with an empty Intent.
 */
public class LocationPickerActivity extends Activity {

    private static final String LATITUDE = "locationLatitude";
    private static final String LONGITUDE = "locationLongitude";
    private static final String ADDRESS = "address";

    private EditText latitudeView;
    private EditText longitudeView;
    private EditText areaView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        latitudeView = coordinateField("Latitude");
        longitudeView = coordinateField("Longitude");
        areaView = new EditText(this);
        areaView.setHint("Area");
        Button confirm = new Button(this);
        confirm.setText("Use this location");
        confirm.setOnClickListener(v -> confirm());
        layout.addView(latitudeView);
        layout.addView(longitudeView);
        layout.addView(areaView);
        layout.addView(confirm);
        setContentView(layout);
    }

    private EditText coordinateField(String hint) {
        EditText field = new EditText(this);
        field.setHint(hint);
        field.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL
                | InputType.TYPE_NUMBER_FLAG_SIGNED);
        return field;
    }

    private void confirm() {
        Double latitude = readCoordinate(latitudeView, 90);
        Double longitude = readCoordinate(longitudeView, 180);
        String area = areaView.getText().toString().trim();
        if (area.isEmpty()) {
            areaView.setError("Enter the area");
        }
        if (latitude == null || longitude == null || area.isEmpty()) {
            return;
        }
        Intent result = new Intent();
        result.putExtra(LATITUDE, latitude.doubleValue());
        result.putExtra(LONGITUDE, longitude.doubleValue());
        // PelvanixAddress is a geocoder answer read with Gson and has no public constructor
        JsonObject place = new JsonObject();
        place.addProperty("X", longitude);
        place.addProperty("Y", latitude);
        place.addProperty("GovernorateEnglish", area);
        place.addProperty("GovernorateArabic", area);
        result.putExtra(ADDRESS, new Gson().fromJson(place, PelvanixAddress.class));
        setResult(RESULT_OK, result);
        finish();
    }

    /**
     * The typed value, or null with an error on the field when it is no number within +-limit.
     */
    private Double readCoordinate(EditText field, double limit) {
        try {
            double value = Double.parseDouble(field.getText().toString().trim());
            if (Math.abs(value) <= limit) {
                return value;
            }
        } catch (NumberFormatException ignored) {
            // reported below
        }
        field.setError("Enter a number between -" + (int) limit + " and " + (int) limit);
        return null;
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED, new Intent());
        finish();
    }

    /**
     * Builds the Intent that starts the picker. This screen has no map, street, city or zip code
     * views and no search, and its few labels are English only, so the options only keep the
     * callers' calls working.
     */
    public static class Builder {

        public Builder withStreetHidden() {
            return this;
        }

        public Builder withCityHidden() {
            return this;
        }

        public Builder withZipCodeHidden() {
            return this;
        }

        public Builder withSatelliteViewHidden() {
            return this;
        }

        public Builder withSearchZone(String zone) {
            return this;
        }

        public Builder withLanguage(int language) {
            return this;
        }

        public Intent build(Context context) {
            return new Intent(context, LocationPickerActivity.class);
        }
    }
}
