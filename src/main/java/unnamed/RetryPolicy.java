/*
 * Contract for choosing, after each failure, whether to retry, report or stop, and for resetting
 * that state.
 */
package unnamed;

public abstract class RetryPolicy {

    public abstract RetryAction handleError(ErrorType errorType);

    public abstract String getErrorMessage();

    public abstract void reset();
}
