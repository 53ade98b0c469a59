/*
 * Copies a ProductModel field by field into a Parcel and back. It uses the parceler runtime's
 * identity map, so the same instance written twice into one parcel is stored once and read back as
 * one object. The static write and read can share a caller's IdentityCollection; writeToParcel and
 * CREATOR each start a new one.
 */
package com.pelvanix.app.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcels a ProductModel as its identity followed by its fields, in the shape of the other wrappers;
 * write and read must visit the fields in the same order.
 */
public class ProductModel$$Parcelable implements Parcelable, ParcelWrapper<ProductModel> {

    private ProductModel productModel$$0;

    public ProductModel$$Parcelable(ProductModel productModel) {
        productModel$$0 = productModel;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(productModel$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(ProductModel productModel, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(productModel);
        // An instance already written in this parcel is written as its identity only.
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            // For a new instance, the identity comes first, then six values in the fixed order
            // entityId, name, price, imageUrl, urlKey, count that read expects.
            parcel.writeInt(identityMap.put(productModel));
            parcel.writeString(productModel.entityId);
            parcel.writeString(productModel.name);
            parcel.writeString(productModel.price);
            parcel.writeString(productModel.imageUrl);
            parcel.writeString(productModel.urlKey);
            // count, the local cart quantity, travels with the product, so a parcelled cart entry
            // keeps its unit count.
            parcel.writeInt(productModel.count);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public ProductModel getParcel() {
        return productModel$$0;
    }

    public static ProductModel read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (ProductModel) identityMap.get(identity);
        }
        int reserved = identityMap.reserve();
        ProductModel productModel = new ProductModel();
        // The reserved slot marks the object as under construction until the final put below.
        identityMap.put(reserved, productModel);
        // These reads must stay in the same order as the writes in write. A new field must be
        // added at the same place on both sides, or every later value shifts.
        productModel.entityId = parcel.readString();
        productModel.name = parcel.readString();
        productModel.price = parcel.readString();
        productModel.imageUrl = parcel.readString();
        productModel.urlKey = parcel.readString();
        productModel.count = parcel.readInt();
        identityMap.put(identity, productModel);
        return productModel;
    }

    public static final Creator<ProductModel$$Parcelable> CREATOR = new Creator<ProductModel$$Parcelable>() {
        @Override
        public ProductModel$$Parcelable[] newArray(int size) {
            return new ProductModel$$Parcelable[size];
        }

        @Override
        public ProductModel$$Parcelable createFromParcel(Parcel parcel) {
            return new ProductModel$$Parcelable(read(parcel, new IdentityCollection()));
        }
    };
}
