/*
 * Startable, stoppable service reporting to the listener given by setListener.
 */
package unnamed;

public interface OtaService {
    void setListener(OtaEventListener otaEventListener);

    void start();

    void stop();
}
