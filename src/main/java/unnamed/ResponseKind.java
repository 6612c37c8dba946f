package unnamed;

/**
 * The post-action controller the OTA download task hands to PostActionResponseHandler when the
 * server rejects the device (403/406); its status supplier (ExecutorSupplier #2) gives it. It hands
 * each call on to the app's own post-action controller, the NfcPostActionHandler the component
 * built, so an override-post-action body sent with the rejection becomes the mode's post action.
 */
public enum ResponseKind implements ActionController {
  REJECTED;

  @Override
  public void start() {
    NfcPostActionHandler.instance.start();
  }

  @Override
  public void addListener(ActionResultMatcher listener) {
    NfcPostActionHandler.instance.addListener(listener);
  }

  @Override
  public void removeListener(ActionResultMatcher listener) {
    NfcPostActionHandler.instance.removeListener(listener);
  }

  @Override
  public void setConfig(PostAction2 config) {
    NfcPostActionHandler.instance.setConfig(config);
  }

  @Override
  public void stop() {
    NfcPostActionHandler.instance.stop();
  }
}
