/*
 * Flattens a BillingAddress into an Android Parcel as an int key followed by 37 strings, and
 * rebuilds it from one. writeToParcel and the CREATOR each start a fresh IdentityCollection and
 * hand off to the static write and read, which track instances by key so an address met again in
 * one pass is written as just its key and restored as the same object. write and read must list
 * the fields in exactly the same order, because the parcel holds bare strings with no names.
 */
package com.pelvanix.app.data.model;

public class BillingAddress$$Parcelable implements android.os.Parcelable, org.parceler.ParcelWrapper<com.pelvanix.app.data.model.BillingAddress> {

    /**
     * The wrapped address; getParcel hands back this same reference.
     */
    private com.pelvanix.app.data.model.BillingAddress billingAddress$$0;

    public BillingAddress$$Parcelable(com.pelvanix.app.data.model.BillingAddress address) {
        billingAddress$$0 = address;
    }

    @Override
    public int describeContents() {
        // 0 declares no file descriptors in the contents, as only an int and strings are written.
        return 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel, int flags) {
        // A new collection per call limits identity sharing to this one write.
        write(billingAddress$$0, parcel, flags, new org.parceler.IdentityCollection());
    }

    public static void write(com.pelvanix.app.data.model.BillingAddress address, android.os.Parcel parcel, int flags, org.parceler.IdentityCollection collection) {
        // A result of -1 means this instance has not been written in this pass; any other value is
        // the key it got earlier.
        int key = collection.getKey(address);
        if (key != -1) {
            // Back-reference: only the key goes out, and read returns the instance it already
            // built for that key.
            parcel.writeInt(key);
        } else {
            // Registers the address and writes its new key before the fields; null fields are fine
            // since Parcel.writeString accepts null and readString returns it.
            parcel.writeInt(collection.put(address));
            // This order differs from BillingAddress's declaration order and must match read line
            // by line, or every later string lands in the wrong field.
            parcel.writeString(address.firstname);
            parcel.writeString(address.city);
            parcel.writeString(address.prefix);
            parcel.writeString(address.mobileNumber);
            parcel.writeString(address.vatId);
            parcel.writeString(address.suffix);
            parcel.writeString(address.type);
            parcel.writeString(address.addressname);
            parcel.writeString(address.house);
            parcel.writeString(address.building);
            parcel.writeString(address.countryId);
            parcel.writeString(address.customerAddressId);
            parcel.writeString(address.street);
            parcel.writeString(address.vatIsValid);
            parcel.writeString(address.customerId);
            parcel.writeString(address.company);
            parcel.writeString(address.block);
            parcel.writeString(address.fax);
            parcel.writeString(address.email);
            parcel.writeString(address.lat);
            parcel.writeString(address.direction);
            parcel.writeString(address.lng);
            parcel.writeString(address.addressType);
            parcel.writeString(address.postcode);
            parcel.writeString(address.quoteAddressId);
            parcel.writeString(address.middlename);
            parcel.writeString(address.vatRequestSuccess);
            parcel.writeString(address.telephone);
            parcel.writeString(address.entityId);
            parcel.writeString(address.parentId);
            parcel.writeString(address.lastname);
            parcel.writeString(address.regionId);
            parcel.writeString(address.vatRequestDate);
            parcel.writeString(address.judda);
            parcel.writeString(address.landline);
            parcel.writeString(address.region);
            parcel.writeString(address.vatRequestId);
        }
    }

    @Override
    public com.pelvanix.app.data.model.BillingAddress getParcel() {
        return billingAddress$$0;
    }

    public static com.pelvanix.app.data.model.BillingAddress read(android.os.Parcel parcel, org.parceler.IdentityCollection collection) {
        int key = parcel.readInt();
        // A key already in the collection resolves to the existing instance without reading any
        // fields.
        if (collection.containsKey(key)) {
            // A reserved key belongs to an instance still being built, so rather than hand out a
            // half-filled object this throws.
            if (collection.isReserved(key)) {
                throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.pelvanix.app.data.model.BillingAddress) collection.get(key);
        }
        // The new instance is placed under a reserved slot before any field is read, then stored
        // again under the parcel's key once filled.
        int reservation = collection.reserve();
        // Relies on BillingAddress keeping a no-argument constructor.
        com.pelvanix.app.data.model.BillingAddress address = new com.pelvanix.app.data.model.BillingAddress();
        collection.put(reservation, address);
        address.firstname = parcel.readString();
        address.city = parcel.readString();
        address.prefix = parcel.readString();
        address.mobileNumber = parcel.readString();
        address.vatId = parcel.readString();
        address.suffix = parcel.readString();
        address.type = parcel.readString();
        address.addressname = parcel.readString();
        address.house = parcel.readString();
        address.building = parcel.readString();
        address.countryId = parcel.readString();
        address.customerAddressId = parcel.readString();
        address.street = parcel.readString();
        address.vatIsValid = parcel.readString();
        address.customerId = parcel.readString();
        address.company = parcel.readString();
        address.block = parcel.readString();
        address.fax = parcel.readString();
        address.email = parcel.readString();
        address.lat = parcel.readString();
        address.direction = parcel.readString();
        address.lng = parcel.readString();
        address.addressType = parcel.readString();
        address.postcode = parcel.readString();
        address.quoteAddressId = parcel.readString();
        address.middlename = parcel.readString();
        address.vatRequestSuccess = parcel.readString();
        address.telephone = parcel.readString();
        address.entityId = parcel.readString();
        address.parentId = parcel.readString();
        address.lastname = parcel.readString();
        address.regionId = parcel.readString();
        address.vatRequestDate = parcel.readString();
        address.judda = parcel.readString();
        address.landline = parcel.readString();
        address.region = parcel.readString();
        address.vatRequestId = parcel.readString();
        collection.put(key, address);
        return address;
    }

    public static final android.os.Parcelable.Creator<BillingAddress$$Parcelable> CREATOR = new android.os.Parcelable.Creator<BillingAddress$$Parcelable>() {


        @Override
        public BillingAddress$$Parcelable createFromParcel(android.os.Parcel parcel) {
            // Each top-level unparcel gets its own collection, matching writeToParcel.
            return new BillingAddress$$Parcelable(read(parcel, new org.parceler.IdentityCollection()));
        }

        @Override
        public BillingAddress$$Parcelable[] newArray(int size) {
            return new BillingAddress$$Parcelable[size];
        }
    };
}
