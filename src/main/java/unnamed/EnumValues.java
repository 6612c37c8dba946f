package unnamed;

/** The number of a proto enum's UNRECOGNIZED value, which has none. */
final class EnumValues {
    private EnumValues() {
    }

    static int unrecognized() {
        throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
    }
}
