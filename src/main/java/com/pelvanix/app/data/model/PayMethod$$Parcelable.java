/*
 * Parcels a PayMethod through the parceler runtime's identity map. The public writeToParcel and
 * CREATOR open a fresh IdentityCollection per parcel. The static write and read accept one from a
 * caller, so nested wrappers share a single numbering.
 */
package com.pelvanix.app.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcels a PayMethod, which carries no field the app reads, as its identity only;
 * write and read must visit the fields in the same order.
 */
public class PayMethod$$Parcelable implements Parcelable, ParcelWrapper<PayMethod> {

    private PayMethod payMethod$$0;

    public PayMethod$$Parcelable(PayMethod payMethod) {
        payMethod$$0 = payMethod;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(payMethod$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(PayMethod payMethod, Parcel parcel, int flags, IdentityCollection identityMap) {
        // -1 means this instance has not been written into the current parcel yet.
        int identity = identityMap.getKey(payMethod);
        // An instance already written in this parcel is written as its identity only.
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            // Registers the instance and writes its new identity. PayMethod declares no fields, so
            // this int is its whole record.
            parcel.writeInt(identityMap.put(payMethod));
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public PayMethod getParcel() {
        return payMethod$$0;
    }

    public static PayMethod read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        // A known identity that is still reserved is an object whose read has not finished, so
        // reaching it again is a cycle. Otherwise the stored instance is shared.
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (PayMethod) identityMap.get(identity);
        }
        // Reserve, create, then store under the reserved key and the parcelled identity, the same
        // steps the other wrappers take with their field reads placed between.
        int reserved = identityMap.reserve();
        PayMethod payMethod = new PayMethod();
        identityMap.put(reserved, payMethod);
        identityMap.put(identity, payMethod);
        return payMethod;
    }

    public static final Creator<PayMethod$$Parcelable> CREATOR = new Creator<PayMethod$$Parcelable>() {
        @Override
        public PayMethod$$Parcelable[] newArray(int size) {
            return new PayMethod$$Parcelable[size];
        }

        @Override
        public PayMethod$$Parcelable createFromParcel(Parcel parcel) {
            return new PayMethod$$Parcelable(read(parcel, new IdentityCollection()));
        }
    };
}
