package unnamed;

/**
 * The post-action controller the OTA download task hands to PostActionResponseHandler when the
 * server rejects the device (403/406); its status supplier (ExecutorSupplier #2) gives it. The OTA mode takes its post action from the
 * OtaUpdateController's own ActionController, so this one keeps nothing: an override-post-action
 * body sent with the rejection is read and logged by the handler, then dropped here.
 */
public enum ResponseKind implements ActionController {
  REJECTED;

  @Override
  public void start() {}

  @Override
  public void addListener(ActionResultMatcher listener) {}

  @Override
  public void removeListener(ActionResultMatcher listener) {}

  @Override
  public void setConfig(PostAction2 config) {}

  @Override
  public void stop() {}
}
