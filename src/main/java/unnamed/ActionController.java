package unnamed;

/**
 * The post actions: factory reset, shutdown, and the actions after a successful or failed update.
 */
public interface ActionController {
    void factoryReset();

    void onFailed(ActionResultMatcher listener);

    void onSuccess(ActionResultMatcher listener);

    void setCustomPostAction(PostAction2 config);

    void shutDown();
}
