package unnamed;

/** Adds an event code to the client log. */
public interface ClientLogReporter {
    void logEventCode(int eventCode);
}
