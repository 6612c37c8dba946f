/*
 * Holds one shared ComponentFactory, created with argument 3 when the class first loads.
 */
package unnamed;

public final class ThreadPools {
    public static final ComponentFactory POOL;

    static {
        POOL = new ComponentFactory(3);
    }
}
