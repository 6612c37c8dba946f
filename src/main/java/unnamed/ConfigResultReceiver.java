/*
 * Reads the CONFIG_RESULT bundle from a LISTEN_CONFIG_RESULT broadcast and passes its result code,
 * reflow, factory-reset and error values to the owning ConfigResultListenerImpl.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.Optional;

/**
 * A {@link BroadcastReceiver} for listening to config results sent from client
 * the third party app.
 */
final class ConfigResultReceiver extends BroadcastReceiver {
  final ConfigResultListenerImpl owner;

  public ConfigResultReceiver(ConfigResultListenerImpl configResultListener) {
    this.owner = configResultListener;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    // Intents with any other action are ignored.
    if (ConfigResultListenerImpl.CONFIG_RESULT_INTENT.equals(intent.getAction())) {
      ConfigResultListenerImpl.logger.c().G(15).n("Got the config result from installed APP.");
      Bundle config =
              intent.getBundleExtra(ConfigResultListenerImpl.CONFIG_RESULT_EXTRA);
      String resultCode = config.getString(ConfigResultListenerImpl.RESULT_CODE_KEY);
      // NUMBER_RESULT_CODE is optional; when it is absent the error code comes from
      // ExecutorSupplier(1).
      Optional<String> errorCode =
              Optional.ofNullable(config.getString(ConfigResultListenerImpl.NUMBER_RESULT_CODE_KEY))
                      .or(new ExecutorSupplier(1));
      boolean hasReflow = config.getBoolean(ConfigResultListenerImpl.REFLOW_KEY, false);
      // SUCCESSFUL has no explicit default, so Bundle.getBoolean gives false when it is missing;
      // REFLOW and FACTORY_RESET also default to false.
      boolean successful = config.getBoolean(ConfigResultListenerImpl.SUCCESSFUL_KEY);
      owner.statusReporter.setConfigSuccessful(successful);
      boolean factoryReset = config.getBoolean(ConfigResultListenerImpl.FACTORY_RESET_KEY, false);
      owner.finishWithResult(
              ConfigResultListenerImpl.buildResult(resultCode, hasReflow, ""),
              factoryReset,
              errorCode);
    }
  }
  
}
