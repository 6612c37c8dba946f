/*
 * Mutable holder that pairs an item with its left, top, right and bottom edges.
 */
package unnamed;

public final class PositionRecord {
    public ItemHolder holder;
    public int left;
    public int top;
    public int right;
    public int bottom;
}
