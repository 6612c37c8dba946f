package unnamed;

/** The OTA server requester held by the download connection ({@link OtaStateTracker#connector}). */
public interface ServerConnector {}
