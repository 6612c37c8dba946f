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
  public void factoryReset() {
    NfcPostActionHandler.instance.factoryReset();
  }

  @Override
  public void onFailed(ActionResultMatcher listener) {
    NfcPostActionHandler.instance.onFailed(listener);
  }

  @Override
  public void onSuccess(ActionResultMatcher listener) {
    NfcPostActionHandler.instance.onSuccess(listener);
  }

  @Override
  public void setCustomPostAction(PostAction2 config) {
    NfcPostActionHandler.instance.setCustomPostAction(config);
  }

  @Override
  public void shutDown() {
    NfcPostActionHandler.instance.shutDown();
  }
}
