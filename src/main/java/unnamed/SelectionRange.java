/*
 * Plain pair of item holders that mark where a range starts and ends.
 */
package unnamed;

public final class SelectionRange {
    public ItemHolder start;
    public ItemHolder end;

    @Override
    public final String toString() {
        throw null;
    }
}
