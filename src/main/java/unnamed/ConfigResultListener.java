package unnamed;

/** Interface to listen the config result by client APP. */
public interface ConfigResultListener {
  /** Checks if it's listening for result. */
  boolean isListening();

  /** Starts listening. */
  void startListening(StatusMessage clientConfig, OtaInstaller2 session);

  /** Stops listening. */
  void stopListening();
}
