/*
 * Post-update actions, each carrying a fixed integer value from 0 to 4 in declaration order.
 */
package unnamed;

public enum PostActionType {
    NONE(0),
    FACTORY_RESET(1),
    SHUTDOWN(2),
    KEEP_POWERED_ON(3),
    RECHARGE(4);
    public final int value;

    PostActionType(int value) {
        this.value = value;
    }
}
