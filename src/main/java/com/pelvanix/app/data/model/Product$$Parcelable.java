/*
 * Flattens a Product into a Parcel as an identity int, msg, code and the product list, and
 * rebuilds it in the same order. Each ProductModel goes through ProductModel$$Parcelable with the
 * shared IdentityCollection, so a product repeated in the list is stored once and comes back as
 * one object. writeToParcel and the CREATOR each begin with an empty collection.
 */
package com.pelvanix.app.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Product$$Parcelable implements Parcelable, ParcelWrapper<com.pelvanix.app.data.model.Product> {

	private com.pelvanix.app.data.model.Product product$$0;

	public Product$$Parcelable(com.pelvanix.app.data.model.Product product$$2) {
		product$$0 = product$$2;
	}
	@Override
	public void writeToParcel(Parcel parcel$$0, int flags) {
		write(product$$0, parcel$$0, flags, new IdentityCollection());
	}

	/**
	 * Writes only the existing id when this Product was already written earlier in the same pass.
	 * Otherwise it registers the Product and writes all of its fields.
	 */
	public static void write(com.pelvanix.app.data.model.Product product$$1, Parcel parcel$$1, int flags$$0, IdentityCollection identityMap$$0) {
		int identity$$0 = identityMap$$0.getKey(product$$1);
		if (identity$$0 != -1) {
			parcel$$1.writeInt(identity$$0);
		} else {
			identity$$0 = identityMap$$0.put(product$$1);
			parcel$$1.writeInt(identity$$0);
			parcel$$1.writeString(product$$1.msg);
			parcel$$1.writeInt(product$$1.code);
			// -1 marks a null list and an empty list writes 0; a list of 2 writes 2 followed by
			// two product records.
			if (product$$1.model == null) {
				parcel$$1.writeInt(-1);
			} else {
				parcel$$1.writeInt(product$$1.model.size());
				for (com.pelvanix.app.data.model.ProductModel productModel : product$$1.model) {
					com.pelvanix.app.data.model.ProductModel$$Parcelable.write(productModel, parcel$$1, flags$$0, identityMap$$0);
				}
			}
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public com.pelvanix.app.data.model.Product getParcel() {
		return product$$0;
	}

	/**
	 * A known id returns the existing object, while a reserved id whose object is still being
	 * built throws ParcelerRuntimeException.
	 */
	public static com.pelvanix.app.data.model.Product read(Parcel parcel$$2, IdentityCollection identityMap$$1) {
		int identity$$1 = parcel$$2.readInt();
		if (identityMap$$1.containsKey(identity$$1)) {
			if (identityMap$$1.isReserved(identity$$1)) {
				throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			}
			return (com.pelvanix.app.data.model.Product) identityMap$$1.get(identity$$1);
		}
		int reserved$$1 = identityMap$$1.reserve();
		com.pelvanix.app.data.model.Product product$$4;
		product$$4 = new com.pelvanix.app.data.model.Product();
		// Registered before its fields are read, so a nested reference back to it resolves to this
		// instance.
		identityMap$$1.put(reserved$$1, product$$4);
		product$$4.msg = parcel$$2.readString();
		product$$4.code = parcel$$2.readInt();
		java.util.ArrayList<com.pelvanix.app.data.model.ProductModel> list$$0;
		int count$$0 = parcel$$2.readInt();
		// A negative count gives back null rather than an empty list.
		if (count$$0 < 0) {
			list$$0 = null;
		} else {
			list$$0 = new java.util.ArrayList<com.pelvanix.app.data.model.ProductModel>(count$$0);
			for (int i$$0 = 0; i$$0 < count$$0; i$$0++) {
				com.pelvanix.app.data.model.ProductModel productModel;
				productModel = com.pelvanix.app.data.model.ProductModel$$Parcelable.read(parcel$$2, identityMap$$1);
				list$$0.add(productModel);
			}
		}
		product$$4.model = list$$0;
		// Stored under the id read from the parcel for later lookups.
		identityMap$$1.put(identity$$1, product$$4);
		return product$$4;
	}

	public static final Creator<com.pelvanix.app.data.model.Product$$Parcelable> CREATOR = new Creator<com.pelvanix.app.data.model.Product$$Parcelable>() {
		@Override
		public com.pelvanix.app.data.model.Product$$Parcelable[] newArray(int size) {
			return new com.pelvanix.app.data.model.Product$$Parcelable[size];
		}

		@Override
		public com.pelvanix.app.data.model.Product$$Parcelable createFromParcel(Parcel parcel$$3) {
			return new com.pelvanix.app.data.model.Product$$Parcelable(read(parcel$$3, new IdentityCollection()));
		}
	};
}
