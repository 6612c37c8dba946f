package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The error report a runner hands on in the "key_error_report" extra: the message to send and
 * whether the build id was found invalid. ReportStatusRunner reads it back from the Bundle.
 */
public final class ErrorReport extends ErrorReport2 {
  public static final Parcelable.Creator<ErrorReport> CREATOR =
      new Parcelable.Creator<ErrorReport>() {
        @Override
        public ErrorReport createFromParcel(Parcel in) {
          return new ErrorReport(in.readString(), in.readInt() != 0);
        }

        @Override
        public ErrorReport[] newArray(int size) {
          return new ErrorReport[size];
        }
      };

  public ErrorReport(String errorMessage, boolean isInvalidBuildId) {
    super(errorMessage, isInvalidBuildId);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(errorMessage);
    dest.writeInt(isInvalidBuildId ? 1 : 0);
  }
}
