/*
 * Turns an AddressModel into a Parcel and back, so a saved address can travel inside an Intent or
 * Bundle. writeToParcel and CREATOR each use a new IdentityCollection with the static write and
 * read, which can also share one collection across a larger graph. write puts an int identity and,
 * the first time an instance appears, its sixteen fields, all as strings. read takes them back in
 * the same order and reserves the identity while it fills the new object.
 */
package com.pelvanix.app.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcels an AddressModel (for Parcels.wrap in AddressFragment) as its identity followed by its fields;
 * write and read must visit the fields in the same order.
 */
public class AddressModel$$Parcelable implements Parcelable, ParcelWrapper<AddressModel> {

    /**
     * The wrapped AddressModel; getParcel returns this same instance.
     */
    private AddressModel addressModel$$0;

    public AddressModel$$Parcelable(AddressModel addressModel) {
        addressModel$$0 = addressModel;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(addressModel$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(AddressModel addressModel, Parcel parcel, int flags, IdentityCollection identityMap) {
        // Compared with -1 below to tell an instance already written in this parcel from a new
        // one.
        int identity = identityMap.getKey(addressModel);
        // An instance already written in this parcel is written as its identity only.
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            // The new identity goes first, so read can tell a full record from a back-reference.
            parcel.writeInt(identityMap.put(addressModel));
            parcel.writeString(addressModel.entityId);
            parcel.writeString(addressModel.addressname);
            parcel.writeString(addressModel.street);
            parcel.writeString(addressModel.region);
            parcel.writeString(addressModel.regionId);
            parcel.writeString(addressModel.city);
            parcel.writeString(addressModel.block);
            parcel.writeString(addressModel.judda);
            parcel.writeString(addressModel.house);
            parcel.writeString(addressModel.building);
            parcel.writeString(addressModel.floor);
            parcel.writeString(addressModel.type);
            parcel.writeString(addressModel.direction);
            parcel.writeString(addressModel.telephone);
            // lat and lng are written as text, unlike the doubles of Address, so read uses
            // readString for them too.
            parcel.writeString(addressModel.lat);
            // A new field must be written here and read at the same position in read.
            parcel.writeString(addressModel.lng);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public AddressModel getParcel() {
        return addressModel$$0;
    }

    public static AddressModel read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        // An identity already in the map means this model was read earlier from the same parcel;
        // that instance is returned and no fields are read.
        if (identityMap.containsKey(identity)) {
            // A reserved identity still has its fields being read; handing it out would share a
            // half-built object, so reading stops with an exception.
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (AddressModel) identityMap.get(identity);
        }
        // Reserving before the fields are read marks this instance as under construction for the
        // check above.
        int reserved = identityMap.reserve();
        AddressModel addressModel = new AddressModel();
        identityMap.put(reserved, addressModel);
        addressModel.entityId = parcel.readString();
        addressModel.addressname = parcel.readString();
        addressModel.street = parcel.readString();
        addressModel.region = parcel.readString();
        addressModel.regionId = parcel.readString();
        addressModel.city = parcel.readString();
        addressModel.block = parcel.readString();
        addressModel.judda = parcel.readString();
        addressModel.house = parcel.readString();
        addressModel.building = parcel.readString();
        addressModel.floor = parcel.readString();
        addressModel.type = parcel.readString();
        addressModel.direction = parcel.readString();
        addressModel.telephone = parcel.readString();
        addressModel.lat = parcel.readString();
        addressModel.lng = parcel.readString();
        // Stores the finished model under the identity read from the parcel, so later
        // back-references find this instance.
        identityMap.put(identity, addressModel);
        return addressModel;
    }

    public static final Creator<AddressModel$$Parcelable> CREATOR = new Creator<AddressModel$$Parcelable>() {
        @Override
        public AddressModel$$Parcelable[] newArray(int size) {
            return new AddressModel$$Parcelable[size];
        }

        @Override
        public AddressModel$$Parcelable createFromParcel(Parcel parcel) {
            // A fresh identity map for each top-level parcel, matching the one writeToParcel
            // starts with.
            return new AddressModel$$Parcelable(read(parcel, new IdentityCollection()));
        }
    };
}
