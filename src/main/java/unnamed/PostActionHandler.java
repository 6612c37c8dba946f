package unnamed;

/**
 * An interface to handle post action after OTA failure or success
 */
public interface PostActionHandler {
    /** Executes factory-reset */
    void factoryReset();

    /** Executes shut-down / power-off */
    void shutDown();

    /** Executes post-actions after a successful update */
    void onSuccess(ActionResultListener listener);

    /**
     * Executes 'completeFailedUpdate' (on failure) to continue executing failure
     * post-actions
     */
    void onFailed(ActionResultListener listener);

    /** Store customized post action which will be executed after diagnosis collection. */
    void setCustomPostAction(PostAction postAction);
}
