/*
 * Parcelable bundle of saved lists, records and a version, written by writeToParcel and rebuilt by
 * the Parcel constructor. The two must read and write fields in exactly the same order, since a
 * Parcel is a flat stream with no field names.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

final class ParcelableSavedState implements Parcelable {
    public static final Parcelable.Creator<ParcelableSavedState> CREATOR = new SavedStateCreator(3);
    String label;
    ArrayList values;
    ArrayList entries;
    ArrayList names;
    ArrayList tags;
    SavedRecord[] items;
    int version;
    ArrayList extraEntries;

    /**
     * Order: names, tags, items, version, label, values, entries, extraEntries; a change here
     * needs the same change in writeToParcel, or later fields read the wrong bytes.
     */
    public ParcelableSavedState(Parcel parcel) {
        this.label = null;
        this.values = new ArrayList();
        this.entries = new ArrayList();
        this.names = parcel.createStringArrayList();
        this.tags = parcel.createStringArrayList();
        this.items = parcel.createTypedArray(SavedRecord.CREATOR);
        this.version = parcel.readInt();
        this.label = parcel.readString();
        this.values = parcel.createStringArrayList();
        this.entries = parcel.createTypedArrayList(SavedEntry.CREATOR);
        this.extraEntries = parcel.createTypedArrayList(LaunchInfo.CREATOR);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeStringList(this.names);
        parcel.writeStringList(this.tags);
        parcel.writeTypedArray(this.items, i);
        parcel.writeInt(this.version);
        parcel.writeString(this.label);
        parcel.writeStringList(this.values);
        parcel.writeTypedList(this.entries);
        parcel.writeTypedList(this.extraEntries);
    }

    /**
     * names, tags, items and extraEntries stay null here; Parcel writes a null list or array as a
     * marker that reads back as null.
     */
    public ParcelableSavedState() {
        this.label = null;
        this.values = new ArrayList();
        this.entries = new ArrayList();
    }
}
