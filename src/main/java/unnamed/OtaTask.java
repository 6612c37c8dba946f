package unnamed;

/** The OTA download connection: one route/download or report request at a time. */
public interface OtaTask {
  void cancelByUser();
}
