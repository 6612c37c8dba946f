/*
 * Parcelable holder for lists of names, ids, aliases, typed items and records, plus a typed array,
 * a count and a title. writeToParcel and the Parcel constructor must handle the fields in exactly
 * the same order, or every later field is read from the wrong bytes.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

final class PayloadInfo implements Parcelable {

    public static final Parcelable.Creator<PayloadInfo> CREATOR = new ParcelCreator(3);

    ArrayList<String> names;

    ArrayList<String> ids;

    DetailState[] details;

    int count;

    String title = null;

    ArrayList<String> aliases = new ArrayList<>();

    ArrayList items = new ArrayList();

    ArrayList records;

    public PayloadInfo() {
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Write order is names, ids, details, count, title, aliases, items, records; the
        // constructor below reads in that same order.
        parcel.writeStringList(this.names);
        parcel.writeStringList(this.ids);
        parcel.writeTypedArray(this.details, flags);
        parcel.writeInt(this.count);
        parcel.writeString(this.title);
        parcel.writeStringList(this.aliases);
        parcel.writeTypedList(this.items);
        parcel.writeTypedList(this.records);
    }

    public PayloadInfo(Parcel parcel){
        names = parcel.createStringArrayList();
        ids = parcel.createStringArrayList();
        details = parcel.createTypedArray(DetailState.CREATOR);
        count = parcel.readInt();
        title = parcel.readString();
        aliases = parcel.createStringArrayList();
        // Items are rebuilt with ItemState.CREATOR and records with RecordState.CREATOR, so the
        // written lists must hold those types.
        items = parcel.createTypedArrayList(ItemState.CREATOR);
        records = parcel.createTypedArrayList(RecordState.CREATOR);

    }

}
