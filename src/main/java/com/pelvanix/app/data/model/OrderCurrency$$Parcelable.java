/*
 * Moves an OrderCurrency across a Parcel through the parceler runtime's identity scheme.
 * writeToParcel and CREATOR each start a fresh IdentityCollection. The static write and read take
 * a shared one, so an enclosing wrapper can pass its own map and keep identities consistent across
 * nested objects.
 */
package com.pelvanix.app.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcels an OrderCurrency, which carries no field the app reads, as its identity only;
 * write and read must visit the fields in the same order.
 */
public class OrderCurrency$$Parcelable implements Parcelable, ParcelWrapper<OrderCurrency> {

    private OrderCurrency orderCurrency$$0;

    public OrderCurrency$$Parcelable(OrderCurrency orderCurrency) {
        orderCurrency$$0 = orderCurrency;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(orderCurrency$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(OrderCurrency orderCurrency, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(orderCurrency);
        // An instance already written in this parcel is written as its identity only.
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            // On a first sighting this registers the instance and writes the identity it is given.
            // The class has no fields, so nothing follows in the parcel.
            parcel.writeInt(identityMap.put(orderCurrency));
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public OrderCurrency getParcel() {
        return orderCurrency$$0;
    }

    public static OrderCurrency read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        // An identity already in the map is either a finished instance, returned as the same
        // object, or a reserved slot still being built, which means a cycle and aborts.
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (OrderCurrency) identityMap.get(identity);
        }
        // The slot is reserved before building, so a nested read of the same identity would hit
        // the reserved check above. The object is then stored under both the reserved key and the
        // parcelled identity.
        int reserved = identityMap.reserve();
        OrderCurrency orderCurrency = new OrderCurrency();
        identityMap.put(reserved, orderCurrency);
        identityMap.put(identity, orderCurrency);
        return orderCurrency;
    }

    public static final Creator<OrderCurrency$$Parcelable> CREATOR = new Creator<OrderCurrency$$Parcelable>() {
        @Override
        public OrderCurrency$$Parcelable[] newArray(int size) {
            return new OrderCurrency$$Parcelable[size];
        }

        @Override
        public OrderCurrency$$Parcelable createFromParcel(Parcel parcel) {
            return new OrderCurrency$$Parcelable(read(parcel, new IdentityCollection()));
        }
    };
}
