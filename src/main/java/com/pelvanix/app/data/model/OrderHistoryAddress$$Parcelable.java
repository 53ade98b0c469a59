/*
 * Moves an OrderHistoryAddress across a Parcel through the parceler runtime's identity scheme. Its
 * one nested shippingAddress is delegated to BillingAddress$$Parcelable with the same
 * IdentityCollection. Sharing that map lets a BillingAddress that appears twice in one parcel come
 * back as one object. The top-level writeToParcel and CREATOR each start a fresh map.
 */
package com.pelvanix.app.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcels an OrderHistoryAddress as its identity and its shipping address;
 * write and read must visit the fields in the same order.
 */
public class OrderHistoryAddress$$Parcelable implements Parcelable, ParcelWrapper<OrderHistoryAddress> {

    private OrderHistoryAddress orderHistoryAddress$$0;

    public OrderHistoryAddress$$Parcelable(OrderHistoryAddress orderHistoryAddress) {
        orderHistoryAddress$$0 = orderHistoryAddress;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(orderHistoryAddress$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(OrderHistoryAddress orderHistoryAddress, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(orderHistoryAddress);
        // An instance already written in this parcel is written as its identity only.
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            // Writes the identity first and then the nested address, the same order in which read
            // consumes them.
            parcel.writeInt(identityMap.put(orderHistoryAddress));
            // Passing identityMap on, rather than a new one, keeps identities unique across the
            // whole object graph.
            BillingAddress$$Parcelable.write(orderHistoryAddress.shippingAddress, parcel, flags, identityMap);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public OrderHistoryAddress getParcel() {
        return orderHistoryAddress$$0;
    }

    public static OrderHistoryAddress read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (OrderHistoryAddress) identityMap.get(identity);
        }
        // The slot is reserved before the nested read. If the address data led back to this same
        // identity, the reserved check above would stop the loop instead of recursing forever.
        int reserved = identityMap.reserve();
        OrderHistoryAddress orderHistoryAddress = new OrderHistoryAddress();
        identityMap.put(reserved, orderHistoryAddress);
        orderHistoryAddress.shippingAddress = BillingAddress$$Parcelable.read(parcel, identityMap);
        // It is registered under its parcelled identity only after the address is filled, so later
        // references to it resolve to a complete object.
        identityMap.put(identity, orderHistoryAddress);
        return orderHistoryAddress;
    }

    public static final Creator<OrderHistoryAddress$$Parcelable> CREATOR = new Creator<OrderHistoryAddress$$Parcelable>() {
        @Override
        public OrderHistoryAddress$$Parcelable[] newArray(int size) {
            return new OrderHistoryAddress$$Parcelable[size];
        }

        @Override
        public OrderHistoryAddress$$Parcelable createFromParcel(Parcel parcel) {
            return new OrderHistoryAddress$$Parcelable(read(parcel, new IdentityCollection()));
        }
    };
}
