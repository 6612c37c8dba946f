package unnamed;

/** Failure status of obtaining the config. */
public enum ObtainConfigStatus {

  /** The server request to switch router. */
  SERVER_REQUEST_SWITCH_ROUTER,

  /** The server rejects to get config */
  SERVER_REJECT_OBTAIN_CONFIG,

  /** The connection, the server response or the received config is unavailable or invalid. */
  CONFIG_UNAVAILABLE,

  /** Cancel to get config */
  CANCEL_OBTAIN_CONFIG;
}
