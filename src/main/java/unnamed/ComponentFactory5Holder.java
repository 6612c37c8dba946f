/*
 * Holds one ComponentFactory built with 5, created once when the class initializes and then
 * shared.
 */
package unnamed;

public final class ComponentFactory5Holder {
    public static final ComponentFactory instance = new ComponentFactory(5);
}
