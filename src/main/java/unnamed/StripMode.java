package unnamed;

/** Stripping mode of a parameter. */
public enum StripMode {
  NONE,
  STRIP,
}
