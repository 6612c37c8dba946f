/*
 * Saved view state carrying one extra boolean: writeToParcel writes it after the parent's data,
 * and the parcel constructor reads it back in that same order.
 */
package unnamed;

import android.os.Parcel;
import androidx.customview.view.AbsSavedState;
import android.os.Parcelable;

public final class ParcelableState extends AbsSavedState {

  public static final Parcelable.Creator<ParcelableState> CREATOR = new ParcelableStateCreator();
  public boolean flag;

  @Override
  public final void writeToParcel(Parcel parcel, int flags) {
    super.writeToParcel(parcel, flags);
    parcel.writeInt(this.flag ? 1 : 0);
  }

  public ParcelableState(Parcel parcel, ClassLoader classLoader) {
    super(parcel, classLoader);
    if (classLoader == null) {
      classLoader = getClass().getClassLoader();
    }
    boolean z = false;
    // Only 1 reads back as true; any other stored int gives false.
    if (parcel.readInt() == 1) {
      z = true;
    }
    this.flag = z;
  }

  public ParcelableState(Parcelable inputStream) {
    super(inputStream);
  }
}
