/*
 * Exposes one shared ComponentFactory, built once with argument 6 when the class loads.
 */
package unnamed;

public final class ConstantsHolder {
    public static final ComponentFactory sharedCache = new ComponentFactory(6);
}
