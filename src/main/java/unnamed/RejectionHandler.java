package unnamed;

import java.net.HttpURLConnection;

/** Another name of {@link PostActionResponseHandler}, that the OTA download task calls it by. */
public final class RejectionHandler {
  private RejectionHandler() {}

  public static void handle(HttpURLConnection connection, ResponseKind controller) {
    PostActionResponseHandler.handle(connection, controller);
  }
}
