/*
 * Lists the actions possible after an update, each with an int value that differs from the
 * policy's codes.
 */
package unnamed;

public enum PostAction {
    NONE(0),
    FACTORY_RESET(1),
    SHUTDOWN(2),
    KEEP_POWERED_ON(3),
    RECHARGE(4);

    public final int value;

    PostAction(int value) {
        this.value = value;
    }
}
