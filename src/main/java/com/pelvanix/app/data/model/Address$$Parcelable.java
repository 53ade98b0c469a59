/*
 * Turns an Address into a Parcel and back, so it can travel inside an Intent or Bundle.
 * writeToParcel and CREATOR each start a fresh IdentityCollection and call the static write or
 * read, which also accept a shared collection so several objects in one parcel can share
 * identities. write puts an int identity and, for an instance not seen before, twenty fields. read
 * follows the same order, reserving an identity before it fills a new Address so a reference back
 * to a half-built instance is caught.
 */
package com.pelvanix.app.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcels an Address (for Parcels.wrap in AddressUpdaterIntentService) as its identity followed by its fields;
 * write and read must visit the fields in the same order.
 */
public class Address$$Parcelable implements Parcelable, ParcelWrapper<Address> {

    /**
     * The wrapped Address; getParcel returns this same instance.
     */
    private Address address$$0;

    public Address$$Parcelable(Address address) {
        address$$0 = address;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(address$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(Address address, Parcel parcel, int flags, IdentityCollection identityMap) {
        // The check below treats -1 as an instance not yet written in this parcel.
        int identity = identityMap.getKey(address);
        // An instance already written in this parcel is written as its identity only.
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            // put registers the instance and returns its new identity, which goes ahead of the
            // fields so read knows a full record follows.
            parcel.writeInt(identityMap.put(address));
            parcel.writeString(address.id);
            parcel.writeString(address.addressType);
            parcel.writeString(address.firstname);
            parcel.writeString(address.lastname);
            parcel.writeString(address.addressname);
            parcel.writeString(address.telephone);
            parcel.writeString(address.company);
            parcel.writeString(address.address);
            parcel.writeString(address.regionId);
            parcel.writeString(address.block);
            parcel.writeString(address.type);
            parcel.writeString(address.building);
            parcel.writeString(address.house);
            parcel.writeString(address.floor);
            parcel.writeString(address.landline);
            parcel.writeString(address.direction);
            // lat and lon are written as doubles between strings; read must call readDouble at the
            // same two places, or every later field shifts.
            parcel.writeDouble(address.lat);
            parcel.writeDouble(address.lon);
            parcel.writeString(address.mobileNumber);
            // A new field must be written here and read at the same position in read.
            parcel.writeString(address.judda);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public Address getParcel() {
        return address$$0;
    }

    public static Address read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        // A known identity means this Address was already read from this parcel, so that instance
        // is returned and no fields are read.
        if (identityMap.containsKey(identity)) {
            // A reserved identity belongs to an Address whose fields are still being read;
            // returning it would hand out a half-built object, so reading stops.
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (Address) identityMap.get(identity);
        }
        // Reserving before the fields are read marks this instance as under construction for the
        // check above.
        int reserved = identityMap.reserve();
        Address address = new Address();
        identityMap.put(reserved, address);
        address.id = parcel.readString();
        address.addressType = parcel.readString();
        address.firstname = parcel.readString();
        address.lastname = parcel.readString();
        address.addressname = parcel.readString();
        address.telephone = parcel.readString();
        address.company = parcel.readString();
        address.address = parcel.readString();
        address.regionId = parcel.readString();
        address.block = parcel.readString();
        address.type = parcel.readString();
        address.building = parcel.readString();
        address.house = parcel.readString();
        address.floor = parcel.readString();
        address.landline = parcel.readString();
        address.direction = parcel.readString();
        address.lat = parcel.readDouble();
        address.lon = parcel.readDouble();
        address.mobileNumber = parcel.readString();
        address.judda = parcel.readString();
        // Registers the finished Address under the identity that write put in the parcel, so later
        // references to it resolve to this instance.
        identityMap.put(identity, address);
        return address;
    }

    public static final Creator<Address$$Parcelable> CREATOR = new Creator<Address$$Parcelable>() {
        @Override
        public Address$$Parcelable[] newArray(int size) {
            return new Address$$Parcelable[size];
        }

        @Override
        public Address$$Parcelable createFromParcel(Parcel parcel) {
            // Each top-level parcel is read with its own identity map, as writeToParcel wrote it
            // with a fresh one.
            return new Address$$Parcelable(read(parcel, new IdentityCollection()));
        }
    };
}
