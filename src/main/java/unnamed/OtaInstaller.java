/*
 * Contract for an installer that yields an OtaState and can be stopped.
 */
package unnamed;

public interface OtaInstaller {
    OtaState currentState();

    void stop();
}
