/*
 * Abstract Parcelable value holding an error message and a flag for an invalid build id;
 * subclasses must supply the parceling, while equality, hashing and toString use both fields.
 */
package unnamed;

import android.os.Parcelable;

public abstract class ErrorReport2 implements Parcelable {
  public final String errorMessage;

  public final boolean isInvalidBuildId;

  public ErrorReport2(String errorMessage, boolean isInvalidBuildId) {
    if (errorMessage == null) {
      throw new NullPointerException("Null errorMessage");
    }
    this.errorMessage = errorMessage;
    this.isInvalidBuildId = isInvalidBuildId;
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ErrorReport2) {
      ErrorReport2 other = (ErrorReport2) o;
      return errorMessage.equals(other.errorMessage) && isInvalidBuildId == other.isInvalidBuildId;
    }
    return false;
  }

  @Override
  public final int hashCode() {
    // The flag hashes as 1231 for true and 1237 for false, the same constants Boolean.hashCode
    // uses, and is XORed into the scrambled message hash.
    return (errorMessage.hashCode() ^ 1000003) * 1000003 ^ (isInvalidBuildId ? 1231 : 1237);
  }

  @Override
  public final String toString() {
    // The printed type name is ErrorReport, without the 2.
    return "ErrorReport{errorMessage=" + errorMessage + ", isInvalidBuildId=" + isInvalidBuildId + "}";
  }

  // Not meant to be called.
  public ErrorReport2() {
    throw null;
  }
}
