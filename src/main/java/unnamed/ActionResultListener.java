package unnamed;

/**
 * An interface to listener after OTA failure or success
 */
public interface ActionResultListener {

    /** Callback with an intent/action for the post-action done after success or failure */
    boolean onActionResult(ActionResult actionResult);
}
