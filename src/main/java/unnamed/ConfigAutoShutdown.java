package unnamed;

/**
 * The auto-shutdown config hook that SilentOtaProvider runs on every call.
 */
public interface ConfigAutoShutdown {
    void onDone();
}
