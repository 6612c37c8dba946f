package unnamed;

/** No-op implementation of {@link EventCallback} */
final class NoOpCallback implements EventCallback {
  /**
   * Ignores every event, for callers that need an EventCallback but no reaction.
   */
  @Override
  public void onEvent() {}
}
