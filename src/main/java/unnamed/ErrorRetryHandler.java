package unnamed;

import android.text.TextUtils;

import java.util.Optional;

import javax.inject.Inject;

/** Implement the rules when we want to retry. */
public class ErrorRetryHandler extends NetworkStateChecker {
  /**
   * A ComponentFactory of type 1 builds this class with a network timer and a retry timer.
   */
  private static final LoggerFactory logger = LoggerFactory.forName("uz");

  private final ElapsedTimer networkBackoff;
  private final ElapsedTimer retryBackoff;
  private Optional<DownloadState> lastErrorType = Optional.empty();
  private int retryCount;
  private String errorMessage;

  @Inject
  public ErrorRetryHandler(ElapsedTimer networkBackoff, ElapsedTimer retryBackoff) {
    this.networkBackoff = networkBackoff;
    this.retryBackoff = retryBackoff;
  }

  @Override
  public String getErrorMessage() {
    return errorMessage;
  }

  @Override
  public void reset() {
    networkBackoff.reset();
    retryBackoff.reset();
    retryCount = 0;
  }

  /**
   * Records the error that happened and decides what to do next.
   *
   * @return 1 to retry, 2 to stop and report the error message, 3 to stop without a message
   */
  @Override
  public int onError(DownloadState errorType) {
    // Timers are only started here, never restarted; only a change of error type below restarts
    // networkBackoff.
    retryBackoff.startIfStopped();
    networkBackoff.startIfStopped();
    logger.atSevere().withSiteId(2).log("The current error type: %s", errorType);
    if (!lastErrorType.isEmpty()) {
      // Logs the last error type and the retry count when it comes to an error.
      if (lastErrorType.get().equals(errorType)) {
        logger.atSevere().withSiteId(6).log("retry count: %d", retryCount);
      } else {
        logger.atSevere().withSiteId(7).log("Previous error type:%s and retry count: %d",
            lastErrorType.get(), retryCount);
      }
    }
    // Once retryBackoff has expired, no error retries any more, whatever retryCount or the error
    // type is.
    if (!retryBackoff.isExpired()) {
      if (lastErrorType.isEmpty()) {
        // First error: starts networkBackoff.
        networkBackoff.restart();
        lastErrorType = Optional.of(errorType);
      } else if (!lastErrorType.get().equals(errorType)) {
        // Resets retryCount and networkBackoff if the errorType is changed.
        retryCount = 0;
        networkBackoff.restart();
        lastErrorType = Optional.of(errorType);
        logger.atSevere().withSiteId(1).log("The error type changes to %s", lastErrorType);
      }
      // Retries while networkBackoff hasn't expired and the retry limit isn't reached.
      if (!networkBackoff.isExpired() && retryCount < 40) {
        retryCount++;
        logger.atSevere().withSiteId(5).log("Do retry");
        return 1;
      }
    }
    // Otherwise stops, reporting the error's message if it has one.
    String message = errorType.message;
    if (!TextUtils.isEmpty(message)) {
      errorMessage = message;
      logger.atSevere().withSiteId(4).log("Report error message to server: %s", errorMessage);
      return 2;
    }
    // Cleared so getErrorMessage() doesn't return the message of an earlier stop.
    errorMessage = "";
    logger.atSevere().withSiteId(3).log("Stop retry");
    return 3;
  }
}
