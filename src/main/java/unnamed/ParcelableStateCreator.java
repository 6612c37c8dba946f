/*
 * Creator the parcel framework uses to rebuild ParcelableState, with or without a class loader,
 * and to make arrays of it.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

final class ParcelableStateCreator
    implements Parcelable.ClassLoaderCreator {

  public ParcelableStateCreator() {}

  @Override
  public final Object createFromParcel(Parcel parcel) {
    // The loader-less form passes null on to the constructor.
    return new ParcelableState(parcel, (ClassLoader) null);
  }

  @Override
  public final Object[] newArray(int size) {
    return new ParcelableState[size];
  }

  @Override
  public final Object createFromParcel(Parcel parcel, ClassLoader loader) {
    return new ParcelableState(parcel, loader);
  }
}
