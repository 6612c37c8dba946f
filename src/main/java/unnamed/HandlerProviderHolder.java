/*
 * Holds one shared provider with id 0, which starts a new handler thread on each get.
 */
package unnamed;

public final class HandlerProviderHolder {
    public static final SwitchingProvider3 handlerProvider = new SwitchingProvider3(0);
}
