package unnamed;

/** Reasons the obtaining the config failed. */
public enum ObtainConfigFailure {
  SERVER_REQUEST_SWITCH_ROUTER,
  SERVER_REJECT_OBTAIN_CONFIG,
  CONFIG_UNAVAILABLE,
  CANCEL_OBTAIN_CONFIG
}
