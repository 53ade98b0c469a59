/*
 * Builds a new AddressModel from a geocoder address, taking street, block, governorate and house
 * text in English or Arabic by app language, and copying its coordinates.
 */
package com.pelvanix.app.utils;

import android.content.Context;
import android.support.annotation.NonNull;

import com.pelvanix.app.data.model.AddressModel;
import com.draveren.leku.geocoder.PelvanixAddress;

public class AddressMigrator {

    public static AddressModel fromPelvanixAddress(@NonNull PelvanixAddress address,  Context context) {

        AddressModel addressModel = new AddressModel();

        // Only a language code equal to "en", ignoring case, picks the English fields; any other
        // code, such as "ar" or "fr", takes the Arabic ones.
        if (LangUtils.getLanguage(context).equalsIgnoreCase("en")) {
            // A null source field is skipped, so its setter is never called and the model keeps
            // the value it was constructed with.
            if (address.getStreetEnglish() != null) {
                addressModel.setStreet(address.getStreetEnglish());
            }

            if (address.getBlockEnglish() != null) {
                addressModel.setBlock(address.getBlockEnglish());
            }

            if (address.getGovernorateEnglish() != null) {
                addressModel.setRegion(address.getGovernorateEnglish());
            }

            if (address.getHouseEnglish() != null) {
                addressModel.setHouse(address.getHouseEnglish());
            }

        } else {
            if (address.getStreetArabic() != null) {
                addressModel.setStreet(address.getStreetArabic());
            }

            if (address.getBlockArabic() != null) {
                addressModel.setBlock(address.getBlockArabic());
            }

            if (address.getGovernorateArabic() != null) {
                addressModel.setRegion(address.getGovernorateArabic());
            }

            if (address.getHouseArabic() != null) {
                addressModel.setHouse(address.getHouseArabic());
            }
        }

        // Latitude comes from Y and longitude from X, each turned into text with String.valueOf.
        addressModel.setLat(String.valueOf(address.getY()));
        addressModel.setLng(String.valueOf(address.getX()));

        return addressModel;
    }
}
