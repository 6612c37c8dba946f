/*
 * An injectable reporter that passes each event code to ClientLogManager.logEvent, with no detail.
 */
package unnamed;

import javax.inject.Inject;

public final class DefaultClientLogReporter implements ClientLogReporter {

  @Inject
  public DefaultClientLogReporter() {}

  @Override
  public final void logEventCode(int eventCode) {
    ClientLogManager.logEvent(eventCode);
  }
}
