/*
 * Writes an OrderHistoryDetailModel into an Android Parcel and rebuilds it field by field, in one
 * fixed order that write and read must share. The nested address, currency, payment and tracking
 * objects go through the static write and read of their own wrappers with the same
 * IdentityCollection. An instance that appears twice in one object graph is therefore stored once
 * and read back as one shared object. writeToParcel and the CREATOR each start with a fresh
 * IdentityCollection, so identities only span a single top-level parcel. Lists are written as a
 * count followed by their elements, with -1 for null.
 */
package com.pelvanix.app.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class OrderHistoryDetailModel$$Parcelable
    implements Parcelable, ParcelWrapper<com.pelvanix.app.data.model.OrderHistoryDetailModel>
{

    /**
     * Model passed to the constructor or rebuilt by the CREATOR; getParcel hands it back
     * unchanged.
     */
    private com.pelvanix.app.data.model.OrderHistoryDetailModel orderHistoryDetailModel$$0;

    public OrderHistoryDetailModel$$Parcelable(com.pelvanix.app.data.model.OrderHistoryDetailModel orderHistoryDetailModel$$2) {
        orderHistoryDetailModel$$0 = orderHistoryDetailModel$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        write(orderHistoryDetailModel$$0, parcel$$0, flags, new IdentityCollection());
    }

    /**
     * Emits an int identity first. If identityMap already holds this instance, only that id is
     * written and the fields are skipped. Otherwise the instance is registered, its new id is
     * written, and every field follows in the order that read expects.
     */
    public static void write(com.pelvanix.app.data.model.OrderHistoryDetailModel orderHistoryDetailModel$$1, Parcel parcel$$1, int flags$$0, IdentityCollection identityMap$$0) {
        int identity$$0 = identityMap$$0 .getKey(orderHistoryDetailModel$$1);
        if (identity$$0 != -1) {
            parcel$$1 .writeInt(identity$$0);
        } else {
            identity$$0 = identityMap$$0 .put(orderHistoryDetailModel$$1);
            parcel$$1 .writeInt(identity$$0);
            // From here on, the sequence must mirror read exactly. Adding, removing or moving a
            // field on one side only shifts every later value and produces wrong data.
            parcel$$1 .writeString(orderHistoryDetailModel$$1.symbol);
            com.pelvanix.app.data.model.OrderHistoryAddress$$Parcelable.write(orderHistoryDetailModel$$1.address, parcel$$1, flags$$0, identityMap$$0);
            // A null list is written as -1 and an empty one as 0, so read can tell them apart.
            // Null comes back null and an empty list comes back as an empty ArrayList. A list of 3
            // is written as count 3 followed by three tracking records.
            if (orderHistoryDetailModel$$1.trackingItems == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(orderHistoryDetailModel$$1.trackingItems.size());
                for (com.pelvanix.app.data.model.TrackingItem trackingItem : orderHistoryDetailModel$$1 .trackingItems) {
                    com.pelvanix.app.data.model.TrackingItem$$Parcelable.write(trackingItem, parcel$$1, flags$$0, identityMap$$0);
                }
            }
            com.pelvanix.app.data.model.OrderCurrency$$Parcelable.write(orderHistoryDetailModel$$1.orderCurrency, parcel$$1, flags$$0, identityMap$$0);
            parcel$$1 .writeString(orderHistoryDetailModel$$1.grandTotal);
            parcel$$1 .writeString(orderHistoryDetailModel$$1.orderId);
            parcel$$1 .writeString(orderHistoryDetailModel$$1.totalDue);
            parcel$$1 .writeString(orderHistoryDetailModel$$1.shippingMethod);
            parcel$$1 .writeString(orderHistoryDetailModel$$1.shippingAddressName);
            // The boolean travels as an int: 1 for true and 0 for false.
            parcel$$1 .writeInt(orderHistoryDetailModel$$1.canShip ? 1 : 0);
            parcel$$1 .writeString(orderHistoryDetailModel$$1.store);
            parcel$$1 .writeString(orderHistoryDetailModel$$1.statusLabel);
            parcel$$1 .writeString(orderHistoryDetailModel$$1.customerName);
            parcel$$1 .writeString(orderHistoryDetailModel$$1.baseDiscountAmount);
            parcel$$1 .writeString(orderHistoryDetailModel$$1.createdAt);
            com.pelvanix.app.data.model.PayMethod$$Parcelable.write(orderHistoryDetailModel$$1.payMethod, parcel$$1, flags$$0, identityMap$$0);
            parcel$$1 .writeString(orderHistoryDetailModel$$1.subtotal);
            parcel$$1 .writeString(orderHistoryDetailModel$$1.shippingAmount);
            if (orderHistoryDetailModel$$1.items == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(orderHistoryDetailModel$$1.items.size());
                for (com.pelvanix.app.data.model.OrderHistoryItem orderHistoryItem : orderHistoryDetailModel$$1 .items) {
                    // Each item is written with writeParcelable, which records its class name and
                    // delegates to the item's own Parcelable code. Items bypass identityMap, so
                    // one item object listed twice is read back as two separate objects.
                    parcel$$1 .writeParcelable(orderHistoryItem, flags$$0);
                }
            }
            parcel$$1 .writeString(orderHistoryDetailModel$$1.storeCode);
        }
    }

    @Override
    public int describeContents() {
        // 0 declares that the parcel holds no file descriptors.
        return  0;
    }

    @Override
    public com.pelvanix.app.data.model.OrderHistoryDetailModel getParcel() {
        return orderHistoryDetailModel$$0;
    }

    /**
     * Reads the identity int first, and a known id returns the object already built for it, so
     * shared references survive. An id that is reserved but not yet filled means an object is
     * needed before it exists, and reading stops with ParcelerRuntimeException.
     */
    public static com.pelvanix.app.data.model.OrderHistoryDetailModel read(Parcel parcel$$2, IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$2 .readInt();
        if (identityMap$$1 .containsKey(identity$$1)) {
            if (identityMap$$1 .isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  "
                        + "This error is most likely due to using @ParcelConstructor or "
                        + "@ParcelFactory.");
            }
            return ((com.pelvanix.app.data.model.OrderHistoryDetailModel) identityMap$$1 .get(identity$$1));
        }
        // The new instance is registered under the reserved key right after the no-arg constructor
        // runs and before any field is read. A nested reference back to it during the reads below
        // therefore resolves to this same object.
        int reserved$$1 = identityMap$$1 .reserve();
        com.pelvanix.app.data.model.OrderHistoryDetailModel orderHistoryDetailModel$$4;
        orderHistoryDetailModel$$4 = new com.pelvanix.app.data.model.OrderHistoryDetailModel();
        identityMap$$1 .put(reserved$$1, orderHistoryDetailModel$$4);
        orderHistoryDetailModel$$4 .symbol = parcel$$2 .readString();
        orderHistoryDetailModel$$4 .address = com.pelvanix.app.data.model.OrderHistoryAddress$$Parcelable.read(parcel$$2, identityMap$$1);
        java.util.ArrayList<com.pelvanix.app.data.model.TrackingItem> list$$0;
        int count$$0 = parcel$$2 .readInt();
        // A negative count restores null, matching the -1 that write emits for a null list.
        if (count$$0 < 0) {
            list$$0 = null;
        } else {
            list$$0 = new java.util.ArrayList<com.pelvanix.app.data.model.TrackingItem>(count$$0);
            for (int i$$0 = 0; i$$0 < count$$0; i$$0++) {
                com.pelvanix.app.data.model.TrackingItem trackingItem;
                trackingItem = com.pelvanix.app.data.model.TrackingItem$$Parcelable.read(parcel$$2, identityMap$$1);
                list$$0 .add(trackingItem);
            }
        }
        orderHistoryDetailModel$$4 .trackingItems = list$$0;
        orderHistoryDetailModel$$4 .orderCurrency = com.pelvanix.app.data.model.OrderCurrency$$Parcelable.read(parcel$$2, identityMap$$1);
        orderHistoryDetailModel$$4 .grandTotal = parcel$$2 .readString();
        orderHistoryDetailModel$$4 .orderId = parcel$$2 .readString();
        orderHistoryDetailModel$$4 .totalDue = parcel$$2 .readString();
        orderHistoryDetailModel$$4 .shippingMethod = parcel$$2 .readString();
        orderHistoryDetailModel$$4 .shippingAddressName = parcel$$2 .readString();
        // Any value other than 1 reads as false.
        orderHistoryDetailModel$$4 .canShip = parcel$$2 .readInt() == 1;
        orderHistoryDetailModel$$4 .store = parcel$$2 .readString();
        orderHistoryDetailModel$$4 .statusLabel = parcel$$2 .readString();
        orderHistoryDetailModel$$4 .customerName = parcel$$2 .readString();
        orderHistoryDetailModel$$4 .baseDiscountAmount = parcel$$2 .readString();
        orderHistoryDetailModel$$4 .createdAt = parcel$$2 .readString();
        orderHistoryDetailModel$$4 .payMethod = com.pelvanix.app.data.model.PayMethod$$Parcelable.read(parcel$$2, identityMap$$1);
        orderHistoryDetailModel$$4 .subtotal = parcel$$2 .readString();
        orderHistoryDetailModel$$4 .shippingAmount = parcel$$2 .readString();
        java.util.ArrayList<com.pelvanix.app.data.model.OrderHistoryItem> list$$1;
        int count$$1 = parcel$$2 .readInt();
        if (count$$1 < 0) {
            list$$1 = null;
        } else {
            list$$1 = new java.util.ArrayList<com.pelvanix.app.data.model.OrderHistoryItem>(count$$1);
            for (int i$$1 = 0; i$$1 < count$$1; i$$1++) {
                com.pelvanix.app.data.model.OrderHistoryItem orderHistoryItem;
                // readParcelable needs a class loader to find the item's CREATOR; the loader that
                // loaded this wrapper is used.
                orderHistoryItem = ((com.pelvanix.app.data.model.OrderHistoryItem) parcel$$2 .readParcelable((com.pelvanix.app.data.model.OrderHistoryDetailModel$$Parcelable.class.getClassLoader())));
                list$$1 .add(orderHistoryItem);
            }
        }
        orderHistoryDetailModel$$4 .items = list$$1;
        orderHistoryDetailModel$$4 .storeCode = parcel$$2 .readString();
        // The object is also stored under the id read from the parcel, so later occurrences of
        // that id return it.
        identityMap$$1 .put(identity$$1, orderHistoryDetailModel$$4);
        return orderHistoryDetailModel$$4;
    }

    public static final Parcelable.Creator<com.pelvanix.app.data.model.OrderHistoryDetailModel$$Parcelable> CREATOR = new Parcelable.Creator<com.pelvanix.app.data.model.OrderHistoryDetailModel$$Parcelable>() {


        @Override
        public com.pelvanix.app.data.model.OrderHistoryDetailModel$$Parcelable[] newArray(int size) {
            return new com.pelvanix.app.data.model.OrderHistoryDetailModel$$Parcelable[size];
        }

        @Override
        public com.pelvanix.app.data.model.OrderHistoryDetailModel$$Parcelable createFromParcel(Parcel parcel$$3) {
            // Each top-level read starts with an empty IdentityCollection, matching writeToParcel,
            // and the result is wrapped so the caller gets a Parcelable back.
            return new com.pelvanix.app.data.model.OrderHistoryDetailModel$$Parcelable(read(parcel$$3, new IdentityCollection()));
        }

    }
    ;

}
