/*
 * Holds one ComponentFactory built with 4, created once when the class initializes and then
 * shared.
 */
package unnamed;

public final class ComponentFactory4Holder {
    public static final ComponentFactory instance = new ComponentFactory(4);
}
