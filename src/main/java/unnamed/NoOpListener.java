/*
 * Implements ConfigAutoShutdown with an onDone callback that does nothing when called.
 */
package unnamed;

public final class NoOpListener implements ConfigAutoShutdown {
    @Override
    public final void onDone() {
    }
}
