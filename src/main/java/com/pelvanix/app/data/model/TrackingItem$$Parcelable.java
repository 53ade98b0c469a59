/*
 * Flattens a TrackingItem into an Android Parcel and rebuilds it, so that Parceler can pass the
 * plain model wherever a Parcelable is needed. writeToParcel and CREATOR each start a fresh
 * IdentityCollection and hand off to the static write and read. Other wrappers can call write and
 * read with a shared collection, so an instance met twice is written in full once and after that
 * only as its key. The seven fields must be read in exactly the order they were written.
 */
package com.pelvanix.app.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

@SuppressWarnings("unchecked")
public class TrackingItem$$Parcelable
        implements Parcelable, ParcelWrapper<TrackingItem>
{

    /**
     * The wrapped model, returned as is by getParcel.
     */
    private TrackingItem trackingItem;

    public TrackingItem$$Parcelable(TrackingItem p) {
        trackingItem = p;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(trackingItem, parcel, flags, new IdentityCollection());
    }

    public static void write(TrackingItem trackingItem, Parcel parcel, int parcelableFlags, IdentityCollection identityCollection) {
        // getKey gives -1 for an instance not yet written with this collection; any other value is
        // its earlier key, and that key alone is written as a back-reference.
        int identity = identityCollection.getKey(trackingItem);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            // The new key is written ahead of the fields so that read can tell a full entry from a
            // back-reference by its first int.
            parcel.writeInt(identityCollection.put(trackingItem));
            // Field order is date, trackingLink, showInList, label, time, status, order, and read
            // must follow it exactly, or every later value shifts into the wrong field.
            parcel.writeString(trackingItem.date);
            parcel.writeString(trackingItem.trackingLink);
            parcel.writeInt(trackingItem.showInList);
            parcel.writeString(trackingItem.label);
            parcel.writeString(trackingItem.time);
            parcel.writeString(trackingItem.status);
            parcel.writeInt(trackingItem.order);
        }
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public TrackingItem getParcel() {
        return trackingItem;
    }

    public static final Creator<TrackingItem$$Parcelable> CREATOR = new Creator<TrackingItem$$Parcelable>() {

        @Override
        public TrackingItem$$Parcelable createFromParcel(Parcel parcel) {
            // A fresh collection per top-level read matches the fresh one made in writeToParcel,
            // so keys line up.
            return new TrackingItem$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public TrackingItem$$Parcelable[] newArray(int size) {
            return new TrackingItem$$Parcelable[size];
        }
    };

    public static TrackingItem read(Parcel parcel, IdentityCollection identityCollection) {
        int identity = parcel.readInt();
        // A known key is a back-reference to an item already rebuilt from this parcel.
        if (identityCollection.containsKey(identity)) {
            // A key that is reserved but still unfilled means an item refers to itself while it is
            // being built, so reading stops with an exception.
            if (identityCollection.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (TrackingItem) identityCollection.get(identity);
        } else {
            // The new instance is stored under a reserved key before its fields are read, and
            // under the identity from the parcel only after all seven are read.
            int key = identityCollection.reserve();
            TrackingItem trackingItem = new TrackingItem();
            identityCollection.put(key, trackingItem);
            trackingItem.date = parcel.readString();
            trackingItem.trackingLink = parcel.readString();
            trackingItem.showInList = parcel.readInt();
            trackingItem.label = parcel.readString();
            trackingItem.time = parcel.readString();
            trackingItem.status = parcel.readString();
            trackingItem.order = parcel.readInt();
            identityCollection.put(identity, trackingItem);
            return trackingItem;
        }
    }
}
