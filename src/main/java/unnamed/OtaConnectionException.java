package unnamed;

import java.io.IOException;
import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/** Represents exceptions thrown when the OTA client connect to the OTA server fails. */
public final class OtaConnectionException extends RuntimeException {

  public OtaConnectionException(IOException e) {
    super(e);
  }

  /**
   * Returns true only for the four listed types. Other IOExceptions, such as protocol errors,
   * return false.
   */
  public static boolean isConnectionError(IOException e) {
    // SocketTimeoutException covers both connect and read timeouts.
    return e instanceof ConnectException
        || e instanceof SocketTimeoutException // include read timeout
        || e instanceof UnknownHostException
        || e instanceof NoRouteToHostException;
  }
}
