// The code below was held by OtaUtils in the first commit. It is copied library internals that
// nothing in the program creates or calls and that can't compile against the real library's
// public API, so it is kept here, verbatim and out of the build (see the excludes in pom.xml).
package unnamed;

final class OtaUtils$LibraryInternals {

    /**
     * An empty source returns prev unchanged. Otherwise an immutable prev is copied first so the
     * merge never writes into it.
     */
    public static FieldMap mergeMaps(Object prev, Object sourceField) {
        FieldMap mine = (FieldMap) prev;
        FieldMap theirs = (FieldMap) sourceField;
        if (!theirs.isEmpty()) {
            if (!mine.mutable) {
                mine = mine.mutableCopy();
            }
            mine.ensureMutable();
            if (!theirs.isEmpty()) {
                mine.putAll(theirs);
            }
        }
        return mine;
    }

    public static final Object newEmptyMapField() {
        return FieldMap.EMPTY.mutableCopy();
    }

    public static ProtoList getList(Object object, long offset) {
        return (ProtoList) UnsafeAccess.getObject(object, offset);
    }

    /**
     * A mutable copy is written back into the field so later calls reuse it. Capacity is 10 for an
     * empty list, else double, e.g. 6 becomes 12.
     */
    public static final List getMutableList(Object object, long offset) {
        ProtoList list = getList(object, offset);
        if (!list.isMutable()) {
            int size = list.size();
            list = list.mutableCopyWithCapacity(size == 0 ? 10 : size << 1);
            UnsafeAccess.putObject(object, offset, list);
        }
        return list;
    }

    /**
     * Always throws. A non-OtaUtils argument fails at the cast first.
     */
    public static final ConfigBuilder newStub(Object mapEntry) {
        OtaUtils entry = (OtaUtils) mapEntry;
        throw new NullPointerException();
    }

    public static void writeFields(CodedOutput output,
            ConfigBuilder entry,
            Object keyField,
            Object valueField) {
        // Key is field 1 and value is field 2. computeFieldsSize must use the same numbers.
        FieldTable.writeElement(output, 1, keyField);
        FieldTable.writeElement(output, 2, valueField);
    }

    public static int computeFieldsSize(ConfigBuilder entry) {
        return FieldTable.computeElementSize(1)
                + FieldTable.computeElementSize(2);
    }
}
