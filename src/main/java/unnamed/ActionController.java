package unnamed;

/**
 * Start/stop lifecycle plus a set of ActionResultMatcher listeners.
 */
public interface ActionController {
    void start();

    void addListener(ActionResultMatcher listener);

    void removeListener(ActionResultMatcher listener);

    void setConfig(PostAction2 config);

    void stop();
}
