/*
 * Holds a command made of three string parts and an integer sub-AID, with content-based equality,
 * hashing and a readable text form. Two commands built from the same four values compare equal and
 * hash alike, so they can be used as map keys or set members.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

/** APDU command. */
public final class ApduCommand {

  private final String cla;

  private final String ins;

  private final String parameters;

  public final int subAid;

  public ApduCommand(String cla, String ins, String parameters, int subAid) {
    this.cla = cla;
    this.ins = ins;
    this.parameters = parameters;
    this.subAid = subAid;
  }

  @Override
  public final boolean equals(Object o) {
    // Strings are compared with Intrinsics.areEqual, which accepts nulls on either side; the int
    // subAid is compared directly.
    return this == o
        || (o instanceof ApduCommand
            && Intrinsics.areEqual(cla, ((ApduCommand) o).cla)
            && Intrinsics.areEqual(ins, ((ApduCommand) o).ins)
            && Intrinsics.areEqual(parameters, ((ApduCommand) o).parameters)
            && subAid == ((ApduCommand) o).subAid);
  }

  @Override
  public final int hashCode() {
    // Standard 31-multiplier combination: ((h(cla)*31 + h(ins))*31 + h(parameters))*31 + subAid.
    int result = cla.hashCode();
    result = 31 * result + ins.hashCode();
    result = 31 * result + parameters.hashCode();
    return 31 * result + subAid;
  }

  @Override
  public final String toString() {
    return "ApduCommand(cla="
        + cla
        + ", ins="
        + ins
        + ", parameters="
        + parameters
        + ", subAid="
        + subAid
        + ")";
  }
}
